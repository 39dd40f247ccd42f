/*
 * Owns one android.hardware.Camera and drives QR decoding from its preview frames. openCamera
 * opens and configures the camera and writes the preview size and mirroring into a FrameConfig.
 * setFrameRect adds the crop rectangle to that same FrameConfig, which startDecoding hands to a
 * DecodeHandler running on its own HandlerThread. Frames come through a one-shot preview callback,
 * so resumePreview must re-arm it for each further frame. Callers run openCamera,
 * setPreviewDisplay and start in that order, and finish with stop or release.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import java.io.IOException;

import kr.co.sysavan.pinkfongtv.qr.camera.AutoFocusManager;
import kr.co.sysavan.pinkfongtv.qr.camera.CameraConfiguration;
import kr.co.sysavan.pinkfongtv.qr.camera.PreviewFrameCallback;
import kr.co.sysavan.pinkfongtv.qr.decode.DecodeHandler;
import kr.co.sysavan.pinkfongtv.qr.decode.FrameConfig;
import kr.co.sysavan.pinkfongtv.qr.decode.ResultHandler;
import kr.co.sysavan.sspatcher.Logger;

public class CameraScanner {
	private static final String TAG = "QrCodeScanner";
	
	private Camera camera;
	private AutoFocusManager autoFocus;
	private DecodeHandler decodeHandler;
	private ResultHandler scanResultHandler;
	private PreviewFrameCallback previewCallback;
	private CameraConfiguration configManager;
	private FrameConfig previewParams;

	/**
	 * Set once a camera is open, and cleared only by release; while it is true openCamera returns
	 * immediately.
	 */
	private boolean previewing = false;
	/**
	 * -1 is never a real rotation, so the first setDisplayOrientation call after opening always
	 * reaches the camera.
	 */
	private int displayOrientation = -1;
	
	/**
	 * True between start and stop; setDisplayOrientation uses it to decide whether to restart
	 * scanning around the rotation change.
	 */
	private boolean running = false;

	public CameraScanner(int width, int height) {
		// Only negative sizes are rejected; zero is accepted.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("프리뷰 크기는 0 이상이어야 합니다.");
		}

		configManager = new CameraConfiguration();
		configManager.setScreenResolution(width, height);
		previewParams = new FrameConfig();
	}

	public void openCamera(int cameraId) {
		if (previewing)
			return;

		// An id at or beyond the camera count is ignored without error, leaving camera null.
		if (cameraId < Camera.getNumberOfCameras()) {
			if (camera == null) {
				camera = Camera.open(cameraId);
				configManager.setDesiredParameters(camera);

				Camera.Size previewSize = getPreviewSize2();

				previewParams.width = previewSize.width;
				previewParams.height = previewSize.height;
				// The camera's reported facing is checked, so mirroring is applied only to a
				// front-facing camera.
				previewParams.reverse = getCameraInfo(cameraId).facing == CameraInfo.CAMERA_FACING_FRONT;
				// Reset so the new camera gets its rotation even if it matches the value used for
				// a previous camera.
				displayOrientation = -1;
				previewing = true;
			}
		}
	}

	public void setDisplayOrientation(int rotation) {
		if (camera == null)
			return;

		if (rotation == displayOrientation)
			return;

		displayOrientation = rotation;
		// A running scan is stopped before the rotation is applied and started again afterwards,
		// which also starts a new decode thread.
		boolean resume = running;

		if (resume) {
			stop();
		}

		try {
			camera.setDisplayOrientation(rotation);
		} catch(Exception e) {
			// A camera failure here is only logged; the stored orientation still holds the new
			// value.
			Logger.error(TAG, "", e);
		}

		if (resume) {
			start();
		}
	}

	public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			camera.setPreviewDisplay(holder);
		}
	}

	public void setScanResultHandler(ResultHandler handler) {
		this.scanResultHandler = handler;
	}

	public void start() {
		running = true;

		// Preview is started before decoding, because decoding registers a callback on the preview
		// frames.
		startPreview();
		startDecoding();
	}

	public void stop() {
		// Decoding is shut down before the preview, so the frame callback is detached first.
		stopDecoding();
		stopPreview();
		running = false;
	}

	public void startPreview() {
		if (camera != null)
			camera.startPreview();
	}

	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	public CameraInfo getCameraInfo(int cameraId) {
		CameraInfo cameraInfo = new CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		return cameraInfo;
	}

	/**
	 * The values are camera-frame pixels, as computed by QrScannerActivity.updateViewFinder.
	 */
	public void setFrameRect(int _x, int _y, int _width, int _height) {
		previewParams.left = _x;
		previewParams.top = _y;
		previewParams.cropWidth = _width;
		previewParams.cropHeight = _height;
	}

	public void release() {
		// stop runs first, so decoding is torn down before the camera is released; clearing
		// previewing lets openCamera open a camera again.
		stop();

		if (camera != null) {
			camera.release();
		}

		running = false;
		camera = null;
		decodeHandler = null;
		previewCallback = null;
		autoFocus = null;
		previewing = false;
	}

	public Camera.Size getPreviewSize2() {
		// Throws a NullPointerException when no camera is open, so it must follow a successful
		// openCamera.
		return camera.getParameters().getPreviewSize();
	}
	
	public void startDecoding() {
		if (camera == null)
			return;
		
		// A new decode thread is started on every call, so every start creates one.
		HandlerThread dthread = new HandlerThread("DecodeThread");
		dthread.start();
		decodeHandler = new DecodeHandler(dthread.getLooper(), scanResultHandler);
		decodeHandler.setConfig(previewParams);

		previewCallback = new PreviewFrameCallback();
		previewCallback.setHandler(decodeHandler);
		// A one-shot callback delivers only the next frame; later frames require resumePreview to
		// register the callback again.
		camera.setOneShotPreviewCallback(previewCallback);

		// Autofocus runs only when the configuration reports that the camera supports it.
		if(configManager.isAutoFocus()) {
			autoFocus = new AutoFocusManager();
			autoFocus.start(camera);
		}
	}

	public void resumePreview() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void stopDecoding() {
		if(decodeHandler != null) {
			// The message is queued behind any frame already posted to the decode handler.
			decodeHandler.sendEmptyMessage(1);
		}

		if(autoFocus != null) {
			autoFocus.stop();
		}

		if(previewCallback != null) {
			previewCallback.setHandler(null);
		}
	}
}
