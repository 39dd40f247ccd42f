/*
 * Dialog button handler that asks for the camera permission on behalf of the scanner activity with
 * request code 1, the code QrScannerActivity.onRequestPermissionsResult handles.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.Manifest;
import android.content.DialogInterface;

import kr.co.sysavan.pinkfongtv.PermissionHelper;

class CameraPermissionListener implements DialogInterface.OnClickListener {
    final QrScannerActivity activity;

    CameraPermissionListener(QrScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.requestPermissions(activity, 1, new String[]{Manifest.permission.CAMERA});
    }
}
