package kr.co.sysavan.pinkfongtv.qr.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.c.c.j;
import com.google.c.c_2;
import com.google.c.k;
import com.google.c.o;
import com.google.c.r;
import com.google.c.s;

public class DecodeHandler extends Handler {
	
	public static final int MSG_DECODE = 0;
	public static final int MSG_QUIT = 1;
	
	private final k reader;
	private final ResultHandler resultHandler;
	private FrameConfig config;
	
	public DecodeHandler(Looper loop, ResultHandler resultHandler) {
		super(loop);
		this.resultHandler = resultHandler;
		this.reader = new k();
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
			s result = decodeFrame((byte[])msg.obj);
			if (result != null) {
				Message m = resultHandler.obtainMessage(ResultHandler.MSG_DECODED, result.a());
				m.sendToTarget();
			} else {
				resultHandler.sendEmptyMessage(ResultHandler.MSG_FAILED);
			}
			break;
		
		case MSG_QUIT:
			Looper.myLooper().quit();
			break;
		
		default:
			return;
		}
		
	}
	
	private s decodeFrame(byte[] frame) {
		
		o source = null;
		try {
			source = new o(
					frame,
					config.width, config.height,
					config.left, config.top,
					config.cropWidth, config.cropHeight,
					false);
		} catch (IllegalArgumentException e) {
			return null;
		}
		
		s result = null;
		
		if (source != null) {
			try {
				c_2 bitmap = new c_2(new j(source));
				result = reader.b(bitmap);
			} catch (r e) {
				
			} catch (ArrayIndexOutOfBoundsException e) {
				
			} finally {
				reader.a();
			}
		}
		
		return result;
	}
	
}
