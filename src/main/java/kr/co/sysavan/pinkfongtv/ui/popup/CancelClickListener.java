/*
 * Click handler for the jump popup's cancel button; it reports RESULT_CANCEL and dismisses.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final JumpDialog dialog;

	CancelClickListener(JumpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissWithCancel();
	}
}
