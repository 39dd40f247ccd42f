/*
 * Chooses camera preview settings for the screen. setScreenResolution should be called first;
 * setDesiredParameters then picks a focus mode and a preview size and applies both in one
 * setParameters call. isAutoFocus reports whether auto focus was the mode chosen by the last
 * setDesiredParameters call.
 */
package kr.co.sysavan.pinkfongtv.qr.camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

import kr.co.sysavan.sspatcher.Logger;

public class CameraConfiguration {
	
	private static final String TAG = "CameraConfiguration";
	
	/**
	 * Focus modes in order of preference; the first one the camera supports is used.
	 */
	private static final String[] FOCUS_MODES = new String[] {
		Camera.Parameters.FOCUS_MODE_AUTO,
		Camera.Parameters.FOCUS_MODE_FIXED,
	};
	
	private int screenWidth;
	private int screenHeight;
	private boolean autoFocus;
	
	public void setScreenResolution(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
	}
	
	public void setDesiredParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		
		List<Camera.Size> szs = parameters.getSupportedPreviewSizes();
		for (Camera.Size size : szs) {
			Logger.debug(TAG, "size: " + size.width + ", " + size.height);
		}
		
		parameters.setFocusMode(findSettableFocusMode(parameters.getSupportedFocusModes()));
		
		Camera.Size previewSize = findBestPreviewSize(parameters.getSupportedPreviewSizes());
		parameters.setPreviewSize(previewSize.width, previewSize.height);
		
		camera.setParameters(parameters);
	}
	
	public boolean isAutoFocus() {
		return autoFocus;
	}
	
	/**
	 * Returns auto focus if it is supported, else fixed, else the camera's first listed mode;
	 * autoFocus becomes true only in the first case.
	 */
	private String findSettableFocusMode(List<String> supportedModes) {
		autoFocus = false;
		for (String mode : FOCUS_MODES) {
			if (supportedModes.contains(mode)) {
				Logger.debug(TAG, "selected focus mode: " + mode);
				// check if auto focus is allowed
				if (mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
					autoFocus = true;
				}
				return mode;
			}
		}
		return supportedModes.get(0);
	}
	
	private Camera.Size findBestPreviewSize(List<Camera.Size> supportedSizes) {
		if (supportedSizes == null || supportedSizes.size() < 1) {
			return null;
		}
		
		// 큰 사이즈 먼저
		Collections.sort(supportedSizes, new PreviewSizeComparator(this));
		
		Camera.Size selectedSize = null;
		int screenArea = screenWidth * screenHeight;
		// Keeps the last size whose area is at least the screen area and stops at the first
		// smaller one. With sizes ordered 1920x1080, 1280x720, 640x480 and a 1280x720 screen (area
		// 921600), 1280x720 is kept because an equal area does not break, and 640x480 ends the
		// loop. If no resolution was set, the area is 0, nothing breaks, and the last size in the
		// list is chosen.
		for (Camera.Size size : supportedSizes) {
			if (screenArea > (size.width * size.height)) {
				break;
			}
			selectedSize = size;
		}
		
		// 카메라의 사이즈가 모두 화면 사이즈보다 작은 경우에는 제일 첫번째껄로 선택한다.
		if (selectedSize == null) {
			selectedSize = supportedSizes.get(0);
		}
		
		Logger.debug(TAG, "selected preview size: " + selectedSize.width + ", " + selectedSize.height);
		return selectedSize;
	}
	
}
