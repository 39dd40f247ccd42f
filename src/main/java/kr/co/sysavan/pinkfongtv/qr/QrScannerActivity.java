/*
 * Full-screen QR scanning screen that ties a SurfaceView to a CameraScanner. When the surface is
 * created it checks the camera permission, opens the camera chosen by the stored preference, sizes
 * and centres the surface to the camera's aspect ratio, maps the on-screen viewfinder into
 * camera-frame coordinates and starts scanning. Decoded text arrives in onDecoded: web URLs go to
 * a UrlResolveTask, and anything else shows a toast and rescans after a delay. The toggle button
 * swaps cameras by releasing the scanner and letting the surface be created again.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.Manifest;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.util.Patterns;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.PermissionHelper;
import kr.co.sysavan.pinkfongtv.TransitionActivity;
import kr.co.sysavan.pinkfongtv.qr.decode.DecodeListener;
import kr.co.sysavan.pinkfongtv.qr.decode.ResultHandler;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.Logger;

public class QrScannerActivity extends TransitionActivity implements SurfaceHolder.Callback, View.OnClickListener, DecodeListener {
	private static final String TAG = QrScannerActivity.class.getSimpleName();
	/**
	 * Preference key under which the chosen camera is persisted, so the next launch opens the same
	 * one.
	 */
	private static final String CAMERA_KEY = "camera";
	
	// 뷰파인더 크기
	private static final int VIEWFINDER_LEFT = 681;
	private static final int VIEWFINDER_TOP = 231;
	/**
	 * RIGHT and BOTTOM act as width and height rather than edge coordinates: ViewFinderView adds
	 * them to left and top, and updateViewFinder scales them as a size.
	 */
	private static final int VIEWFINDER_RIGHT = 686;
	private static final int VIEWFINDER_BOTTOM = 690;
	
	private SurfaceView surfaceView;
	CameraScanner cameraScanner;
	/**
	 * Passed to openCamera and getCameraInfo as the camera id, and compared with the CameraInfo
	 * facing constants when toggling; ScreenOrientationListener also reads it.
	 */
	int cameraFacing;
	private OrientationEventListener orientationListener;
	/**
	 * The screen size from AppConfig, which is the area the surface is fitted and centred into.
	 */
	private int previewWidth;
	private int previewHeight;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it gates the toggle button and stops the
	 * surface callback from being registered twice.
	 */
	private boolean surfaceReady = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AnalyticsHelper.getInstance().sendQrCameraScreenView();

		setContentView(R.layout.activity_qr_scanner);
		
		AppUtils.scaleView(AppConfig.screenScale, findViewById(R.id.qr_scanner_root_view), true);
		
		setupScanner();
	}
	
	private void setupScanner() {
		try {
			surfaceView = (SurfaceView) findViewById(R.id.qr_scanner_surface_view);

			previewWidth = AppConfig.screenWidth;
			previewHeight = AppConfig.screenHeight;

			// The scanner is only built here; no camera is opened until surfaceCreated and the
			// permission check.
			cameraScanner = new CameraScanner(previewWidth, previewHeight);
			cameraScanner.setScanResultHandler(new ResultHandler(this));
			
			ViewFinderView viewFinderView = (ViewFinderView) findViewById(R.id.qr_scanner_viewfinder);
			viewFinderView.setFinderFrame(
					(int) (VIEWFINDER_LEFT * AppConfig.screenScale),
					(int) (VIEWFINDER_TOP * AppConfig.screenScale),
					(int) (VIEWFINDER_RIGHT * AppConfig.screenScale),
					(int) (VIEWFINDER_BOTTOM * AppConfig.screenScale));

			// Defaults to 0, the value of CameraInfo.CAMERA_FACING_BACK.
			cameraFacing = AppUtils.getIntPref(CAMERA_KEY, 0);

			// Created here but enabled only while the surface exists, in surfaceCreated.
			orientationListener = new ScreenOrientationListener(this, this);

			setupSurface();
			
			ImageView lineView = (ImageView) findViewById(R.id.qr_scanner_scanline);
			lineView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.qr_scanline));

			ImageView toggleBtn = (ImageView) findViewById(R.id.toggle_camera);
			toggleBtn.setOnClickListener(this);
		}
		catch (Exception e) {
			// A failure anywhere in setup is only logged and the activity stays open, so later
			// steps may find some views unconfigured.
			Logger.error(TAG, "", e);
		}
	}

	@Override
	public void onClick(View v) {
		if(surfaceReady) {
			// Example: back (0) with two cameras becomes front (1). With a single camera the value
			// does not change, yet the scanner is still released and reopened.
			if(cameraFacing == CameraInfo.CAMERA_FACING_BACK && Camera.getNumberOfCameras() > 1) {
				cameraFacing = CameraInfo.CAMERA_FACING_FRONT;
			} else if (cameraFacing == CameraInfo.CAMERA_FACING_FRONT && Camera.getNumberOfCameras() > 1) {
				cameraFacing = CameraInfo.CAMERA_FACING_BACK;
			}
			// Saved before the restart, so the choice survives even if reopening fails.
			AppUtils.putIntPref(CAMERA_KEY, cameraFacing);

			// releaseScanner hides the surface, which destroys it; setupSurface shows it again,
			// and since the callback stays registered, surfaceCreated then starts scanning with
			// the new camera.
			stopScanning();
			releaseScanner();
			setupSurface();
		}
	}
	
	private void setupSurface() {
		surfaceView.setVisibility(View.VISIBLE);

		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Before API 11 a surface needed the push-buffers type to show a camera preview; later
		// versions set it automatically.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		if(!surfaceReady)
			surfaceHolder.addCallback(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only scanning stops here; the camera itself stays open until onDestroy releases it.
		stopScanning();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Registers the one-shot preview callback again so the next frame is decoded.
		resumePreview();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		releaseScanner();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.debug(TAG, "surfaceCreated");
		if(!surfaceReady) {
			// The permission check may start scanning at once, so it needs the surface to already
			// exist, which is the case inside this callback.
			checkCameraPermission();
			surfaceReady = true;
			orientationListener.enable();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.debug(TAG, "surfaceDestroyed");
		surfaceReady = false;
		// Disabled so orientation events stop touching the camera once the surface is gone.
		orientationListener.disable();
	}
	
	public int calculateDisplayRotation(CameraInfo _cameraInfo, int _windowOrientation) {
		// Surface rotation constants are turned into degrees before the formula is applied.
		int windowRotation = 3;
		switch(_windowOrientation) {
			case Surface.ROTATION_0:
				windowRotation = 0;
				break;
			case Surface.ROTATION_90:
				windowRotation = 90;
				break;
			case Surface.ROTATION_180:
				windowRotation = 180;
				break;
			case Surface.ROTATION_270:
				windowRotation = 270;
				break;
		}
		
		// A front camera is mirrored, so its angle is added and then negated. Example: a back
		// camera with orientation 90 in ROTATION_90 gives (90 - 90 + 360) % 360 = 0. A front
		// camera with orientation 270 in ROTATION_0 gives (360 - 270) % 360 = 90.
		return _cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT ? 
				(360 - (_cameraInfo.orientation + windowRotation) % 360) % 360 : (_cameraInfo.orientation - windowRotation + 360) % 360;
	}
	
	private void updateLayout() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		
		// Needs an open camera, so this must run after openCamera.
		Camera.Size size = cameraScanner.getPreviewSize2();
		
		// The order matters: centring reads the new width and height, and the viewfinder mapping
		// reads the resulting margins.
		resizeSurface(size.width, size.height);
		centerSurface(this.previewWidth, this.previewHeight, params);
		// The scale is the camera width over the surface width; for example, 640 / 960 gives about
		// 0.667.
		updateViewFinder((float)size.width / params.width, params.leftMargin, params.topMargin);
	}
	
	private void resizeSurface(int _width, int _height) {
		float scaleV = (float)previewWidth / previewHeight;
		float scaleC = (float)_width / _height;
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		
		// The surface keeps the camera's aspect ratio and fits the preview area on one edge.
		// Example: preview 1280x720 and camera 640x480 give 1.78 >= 1.33, so scale = 720 / 480 =
		// 1.5, width = 1.5 * 640 = 960 and height = 720.
		if(scaleV >= scaleC) {
			float scale = (float)previewHeight / _height ;
			 params.width = (int)(scale * _width);
			 params.height = AppConfig.screenHeight;
		}
		else {
			float scale = (float)previewWidth / _width;
			params.width = AppConfig.screenWidth;
			params.height = (int)(scale * _height);
		}
		surfaceView.setLayoutParams(params);
	}
	
	private void centerSurface(int _parentWidth, int _parentHeight, RelativeLayout.LayoutParams _params) {
		// Margins split the leftover space evenly. Example: a 960x720 surface on a 1280x720 screen
		// gets left 160 and top 0.
		_params.topMargin = (_parentHeight - _params.height) / 2;
		_params.leftMargin = (_parentWidth - _params.width) / 2;
		surfaceView.setLayoutParams(_params);
	}
	
	private void updateViewFinder(float _previewScale, int _offsetX, int _offsetY) {
		int top = (int) (VIEWFINDER_TOP * AppConfig.screenScale);
		int left = (int) (VIEWFINDER_LEFT * AppConfig.screenScale);
		int width = (int) (VIEWFINDER_RIGHT * AppConfig.screenScale);
		int height = (int) (VIEWFINDER_BOTTOM * AppConfig.screenScale);
		
		// Converts screen coordinates into camera-frame coordinates: the surface offset is
		// subtracted first, then the result is scaled by the camera width over the surface width.
		top = (int) ((top - _offsetY) * _previewScale);
		// Example with screenScale 1, offset left 160 and top 0, and scale 0.667: left = 521 *
		// 0.667 = 347, top = 231 * 0.667 = 154, width = 686 * 0.667 = 457 and height = 690 * 0.667
		// = 460.
		left = (int) ((left - _offsetX) * _previewScale);
		width = (int) (width * _previewScale);
		height = (int) (height * _previewScale);
		
		cameraScanner.setFrameRect(left, top, width, height);
	}
	
	private void checkCameraPermission() {
		if(PermissionHelper.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
			startScanning();
		} else {
			// Confirming the dialog requests the permission with code 1 through
			// CameraPermissionListener.
			new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
					.setTitle("").setMessage(R.string.permission_camera_rationale).setPositiveButton(R.string.confirm, new CameraPermissionListener(this)).setCancelable(false).show();
		}
	}
	
	/**
	 * Runs from surfaceCreated or after the permission is granted. If the stored id names no
	 * camera, openCamera leaves the camera null and updateLayout throws; that exception is caught
	 * and logged below.
	 */
	final void startScanning() {
		try {
			if(cameraScanner != null) {
				cameraScanner.openCamera(cameraFacing);

				// The layout is computed before the preview starts, so the viewfinder rectangle is
				// in the FrameConfig before startDecoding hands it over.
				updateLayout();

				cameraScanner.setPreviewDisplay(surfaceView.getHolder());
				cameraScanner.start();

				Logger.debug(TAG, "startScan");
			}
		}
		catch (Exception e) {
			Logger.error(TAG, "", e);
		}
	}
	
	private void stopScanning() {
		if(cameraScanner != null) {
			cameraScanner.stop();
			Logger.debug(TAG, "stopScan");
		}
	}
	
	private void releaseScanner() {
		if(cameraScanner != null) {
			cameraScanner.release();
			// Hiding the SurfaceView destroys its surface, which triggers surfaceDestroyed and
			// clears surfaceReady.
			surfaceView.setVisibility(View.INVISIBLE);
			Logger.debug(TAG, "release");
		}
	}
	
	private void resumePreview() {
		if(cameraScanner != null) {
			cameraScanner.resumePreview();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			// Code 1 is the one CameraPermissionListener uses.
			case 1:
				if(PermissionHelper.isGranted(grantResults)) {
					startScanning();
				} else {
					new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
							.setTitle("").setMessage(R.string.permission_camera_rationale_fail).setPositiveButton(R.string.confirm, new OpenCameraSettingsListener(this)).setCancelable(false).show();
				}
				break;
		}
	}
	
	@Override
	public void onDecoded(String resultText) {
		// Scanning is stopped first, so no further frames are decoded while the result is handled.
		stopScanning();

        AnalyticsHelper.getInstance().sendQrScanEvent(resultText);

        // need check URL format
		if(isWebUrl(resultText)) {
			processUrl(resultText, new QrResultHandler(this));
		} else {
			AppUtils.showToast(R.string.marker_not_supported);
			// Scanning resumes through ScanRestartTask after 300 ms, which also keeps the toast
			// from being repeated for every frame.
			restartScanAfterDelay();
		}
	}
	
	final void restartScanAfterDelay() {
		new Handler().postDelayed(new ScanRestartTask(this), 300);
	}

	@Override
	public void onDecodeFailed() {
		// The one-shot callback has already fired, so it is registered again to have the next
		// frame decoded.
		resumePreview();
	}

	private void processUrl(String resultUrl, ScanResultCallback resultCallback) {
		UrlResolveTask task = new UrlResolveTask(this);
		// The URL and callback are set before execute is called.
		task.configure(resultUrl, resultCallback);
		task.execute();
	}

	private boolean isWebUrl(String url) {
		return Patterns.WEB_URL.matcher(url).matches();
	}
}
