/*
 * Handles the "no" button after a failed download round: the failures stay undownloaded and the
 * completion callback, if any, runs at once.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class DownloadSkipListener implements DialogInterface.OnClickListener {

	final DownloadImagesTask parent;

	DownloadSkipListener(DownloadImagesTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.onDone != null) {
			parent.onDone.run();
		}
	}
}
