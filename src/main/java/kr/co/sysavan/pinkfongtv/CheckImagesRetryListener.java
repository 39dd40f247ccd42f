/*
 * Handles the "yes" button of the pre-download prompt by downloading the names CheckImagesTask
 * found invalid, passing on its context and completion callback.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class CheckImagesRetryListener implements DialogInterface.OnClickListener {

	final CheckImagesTask parent;

	CheckImagesRetryListener(CheckImagesTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.downloadImageFiles(parent.context, parent.pendingNames, parent.onDone);
	}
}
