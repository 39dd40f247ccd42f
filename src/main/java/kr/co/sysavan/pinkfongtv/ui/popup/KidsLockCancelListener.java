/*
 * Click handler for the kids-lock cancel button; it reports result 2 and dismisses.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.view.View;

class KidsLockCancelListener implements View.OnClickListener {
	final KidsLockDialog dialog;

	KidsLockCancelListener(KidsLockDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissCancel();
	}
}
