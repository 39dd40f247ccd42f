/*
 * Opens the dialog's action URL in a new WebViewDialog when the image is tapped, then dismisses
 * the image dialog.
 */
package kr.co.sysavan.pinkfongtv.dialog;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

	final CloseConfirmDialog dialog;
	
	ImageClickListener(CloseConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		new WebViewDialog(dialog.getContext(), dialog.url).show();
		dialog.dismiss();
	}

}
