/*
 * Click handler for the jump popup's image button; it confirms the jump.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final JumpDialog dialog;

	OkClickListener(JumpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.confirmJump();
	}
}
