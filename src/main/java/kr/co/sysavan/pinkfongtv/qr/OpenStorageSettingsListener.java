/*
 * Dialog button handler used after the storage permission is refused: pressing the button calls
 * PermissionHelper.openAppSettings for the player activity.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.content.DialogInterface;

import kr.co.sysavan.pinkfongtv.PermissionHelper;

class OpenStorageSettingsListener implements DialogInterface.OnClickListener {
    final QrPlayerActivity activity;

    OpenStorageSettingsListener(QrPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(activity);
    }
}
