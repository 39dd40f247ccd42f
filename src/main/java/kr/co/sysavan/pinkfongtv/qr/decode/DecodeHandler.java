/*
 * Decodes preview frames with ZXing on the thread of the looper it is built with. Each MSG_DECODE
 * message crops the frame to the FrameConfig rectangle, decodes it, and posts exactly one reply to
 * the ResultHandler: MSG_DECODED with the text, or MSG_FAILED. setConfig must be called before the
 * first frame arrives.
 */
package kr.co.sysavan.pinkfongtv.qr.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class DecodeHandler extends Handler {
	
	public static final int MSG_DECODE = 0;
	public static final int MSG_QUIT = 1;
	
	private final MultiFormatReader reader;
	private final ResultHandler resultHandler;
	private FrameConfig config;
	
	public DecodeHandler(Looper loop, ResultHandler resultHandler) {
		super(loop);
		this.resultHandler = resultHandler;
		this.reader = new MultiFormatReader();
	}
	
	public void setConfig(FrameConfig config) {
		this.config = config;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if (resultHandler == null) {
			return;
		}
		
		switch (msg.what) {
		
		case MSG_DECODE:
			Result result = decodeFrame((byte[])msg.obj);
			if (result != null) {
				Message m = resultHandler.obtainMessage(ResultHandler.MSG_DECODED, result.getText());
				m.sendToTarget();
			} else {
				resultHandler.sendEmptyMessage(ResultHandler.MSG_FAILED);
			}
			break;
		
		case MSG_QUIT:
			// Looper.myLooper() is the looper of the thread handling this message, which is this
			// handler's own looper, so the decode thread's loop ends.
			Looper.myLooper().quit();
			break;
		
		default:
			return;
		}
		
	}
	
	/**
	 * Returns null when the crop rectangle does not fit the frame, which makes the luminance
	 * source constructor throw, or when no code is found or decoding throws.
	 */
	private Result decodeFrame(byte[] frame) {
		
		PlanarYUVLuminanceSource source = null;
		try {
			source = new PlanarYUVLuminanceSource(
					frame,
					config.width, config.height,
					config.left, config.top,
					config.cropWidth, config.cropHeight,
					false);
		} catch (IllegalArgumentException e) {
			return null;
		}
		
		Result result = null;
		
		if (source != null) {
			try {
				BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
				result = reader.decodeWithState(bitmap);
			} catch (ReaderException e) {
				
			} catch (ArrayIndexOutOfBoundsException e) {
				
			} finally {
				// Clears the reader's state after each attempt, whether it succeeded or threw, so
				// one frame's decode does not carry into the next.
				reader.reset();
			}
		}
		
		return result;
	}
	
}
