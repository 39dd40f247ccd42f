/*
 * Handles the "no" button of the pre-download prompt: nothing is downloaded, and the check's
 * completion callback runs at once if one was given.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class CheckImagesSkipListener implements DialogInterface.OnClickListener {

	final CheckImagesTask parent;

	CheckImagesSkipListener(CheckImagesTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.onDone != null) {
			parent.onDone.run();
		}
	}
}
