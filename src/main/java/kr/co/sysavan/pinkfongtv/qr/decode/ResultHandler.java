/*
 * Delivers decode outcomes to a DecodeListener on the looper of the thread that created this
 * handler, since no looper is passed in. Unknown message codes are ignored.
 */
package kr.co.sysavan.pinkfongtv.qr.decode;

import android.os.Handler;
import android.os.Message;

public class ResultHandler extends Handler {
	
	public static final int MSG_DECODED = 0;
	public static final int MSG_FAILED = 1;
	
	private final DecodeListener listener;
	
	public ResultHandler(DecodeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case MSG_DECODED:
			listener.onDecoded((String)m.obj);
			break;
		case MSG_FAILED:
			listener.onDecodeFailed();
			break;
		}
	}
	
}
