/*
 * Dialog button handler used after the camera permission is refused: pressing the button calls
 * PermissionHelper.openAppSettings for the scanner activity.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.content.DialogInterface;

import kr.co.sysavan.pinkfongtv.PermissionHelper;

class OpenCameraSettingsListener implements DialogInterface.OnClickListener {
    final QrScannerActivity activity;

    OpenCameraSettingsListener(QrScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(activity);
    }
}
