/*
 * Forwards each camera preview frame's bytes to the DecodeHandler as a MSG_DECODE message, so
 * decoding runs on that handler's thread. Frames that arrive while no handler is set are dropped.
 */
package kr.co.sysavan.pinkfongtv.qr.camera;

import android.hardware.Camera;
import android.os.Message;

import kr.co.sysavan.pinkfongtv.qr.decode.DecodeHandler;

public class PreviewFrameCallback implements Camera.PreviewCallback {
	
	@SuppressWarnings("unused")
	private static final String TAG = "CameraPreviewCallback";
	
	private DecodeHandler handler;
	
	public void setHandler(DecodeHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (handler != null) {
			Message msg = handler.obtainMessage(DecodeHandler.MSG_DECODE, data);
			msg.sendToTarget();
		}
	}
	
}
