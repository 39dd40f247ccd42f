/*
 * Dismisses the stored WebViewDialog itself, not the alert that was clicked, so the positive
 * answer closes the web dialog.
 */
package kr.co.sysavan.pinkfongtv.dialog;

import android.content.DialogInterface;

class PositiveCloseListener implements DialogInterface.OnClickListener {

	final WebViewDialog dialog;
	
	PositiveCloseListener(WebViewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface idg, int which) {
		dialog.dismiss();
	}

}
