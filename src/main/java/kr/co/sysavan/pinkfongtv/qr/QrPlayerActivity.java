/*
 * Entry activity that opens the QR scanner only once the write-storage permission is held. With
 * the permission it makes sure the download directory exists, then starts the intent
 * DeepLinkHandler.buildPlayIntent derives from the launch intent, or QrScannerActivity when that
 * is null, and finishes. Without the permission a rationale dialog leads to a request with code 0,
 * and onRequestPermissionsResult either opens the scanner or shows a dialog leading to the app
 * settings.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.DeepLinkHandler;
import kr.co.sysavan.pinkfongtv.PermissionHelper;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.FileUtil;

public class QrPlayerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		checkStoragePermission();
	}
	
	private void checkStoragePermission() {
		if(PermissionHelper.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
			openScanner();
		} else {
			// Not cancelable, so the back button cannot dismiss the dialog; confirming it is the
			// only way forward.
			new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
					.setTitle("").setMessage(R.string.permission_write_storage_rationale).setPositiveButton(R.string.confirm, new WriteStoragePermissionListener(this)).setCancelable(false).show();
		}
	}

	private void openScanner() {
		// The directory is created before the next activity starts, so that activity finds it in
		// place.
		if(!FileUtil.getFile(AppConfig.downloadDir).exists())
			FileUtil.getFile(AppConfig.downloadDir).mkdirs();
		
		Intent intent = DeepLinkHandler.getInstance().buildPlayIntent(getIntent(), this);
		
		if(intent == null) {
			intent = new Intent(this, QrScannerActivity.class);
		}
		
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case 0:
				// An empty result array, as with an interrupted request, is passed to isGranted
				// like any other result.
				if(PermissionHelper.isGranted(grantResults)) {
					openScanner();
				} else {
					new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
							.setTitle("").setMessage(R.string.permission_write_storage_rationale_fail).setPositiveButton(R.string.confirm, new OpenStorageSettingsListener(this)).setCancelable(false).show();
				}
				break;
		}
	}

}
