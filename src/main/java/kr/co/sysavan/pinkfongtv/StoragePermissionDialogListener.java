/*
 * Dialog button handler that requests the external-storage write permission through
 * PermissionHelper with request code 0, whatever button was pressed.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class StoragePermissionDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    StoragePermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.requestPermissions(
                activity,
                0,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
