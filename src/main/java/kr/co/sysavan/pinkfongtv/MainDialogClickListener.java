/*
 * Dialog button handler that passes MainActivity to PermissionHelper.openAppSettings, whatever
 * button was pressed.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class MainDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PermissionHelper.openAppSettings(activity);
	}
}
