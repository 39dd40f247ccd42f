/*
 * Routes clicks on the web dialog's close button to confirmClose, so closing goes through a
 * confirmation prompt.
 */
package kr.co.sysavan.pinkfongtv.dialog;

import android.view.View;

class WebViewCloseListener implements View.OnClickListener {

	final WebViewDialog dialog;
	
	WebViewCloseListener(WebViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.confirmClose();
	}
	
}
