/*
 * Keeps the camera focusing continuously. start issues one autofocus request, each completion
 * issues the next while the flag is set, and stop clears the flag so the chain ends after the
 * pending request.
 */
package kr.co.sysavan.pinkfongtv.qr.camera;

import android.hardware.Camera;

public class AutoFocusManager implements Camera.AutoFocusCallback {
	
	private boolean focusing = false;
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (focusing) {
			camera.autoFocus(this);
		}
	}
	
	public void start(Camera camera) {
		if (!focusing) {
			focusing = true;
			camera.autoFocus(this);
		}
	}
	
	public void stop() {
		focusing = false;
	}
	
}
