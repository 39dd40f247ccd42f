/*
 * The onClick parameter shadows the field, so this dismisses only the confirmation alert and
 * leaves the WebViewDialog open.
 */
package kr.co.sysavan.pinkfongtv.dialog;

import android.content.DialogInterface;

class NegativeCloseListener implements DialogInterface.OnClickListener {

	final WebViewDialog dialog;
	
	NegativeCloseListener(WebViewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
