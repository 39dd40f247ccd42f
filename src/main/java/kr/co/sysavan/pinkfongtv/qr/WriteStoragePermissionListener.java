/*
 * Dialog button handler that requests the write-storage permission for the player activity with
 * request code 0, the code QrPlayerActivity.onRequestPermissionsResult handles.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.Manifest;
import android.content.DialogInterface;

import kr.co.sysavan.pinkfongtv.PermissionHelper;

class WriteStoragePermissionListener implements DialogInterface.OnClickListener {
    final QrPlayerActivity activity;

    WriteStoragePermissionListener(QrPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.requestPermissions(activity, 0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
