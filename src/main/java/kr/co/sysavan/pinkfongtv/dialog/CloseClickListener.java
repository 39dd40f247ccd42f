/*
 * Click handler for the close button of CloseConfirmDialog; each click advances that dialog to its
 * next message or dismisses it.
 */
package kr.co.sysavan.pinkfongtv.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CloseConfirmDialog owner;
	
	CloseClickListener(CloseConfirmDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.showNextMessage();
	}

}
