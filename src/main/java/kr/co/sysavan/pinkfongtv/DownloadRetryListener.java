/*
 * Handles the retry button after a failed download round by posting DownloadRetryRunnable through
 * AppContext.postToMain, rather than starting the round inside the click callback.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

import kr.co.sysavan.sspatcher.AppContext;

class DownloadRetryListener implements DialogInterface.OnClickListener {

	final DownloadImagesTask parent;

	DownloadRetryListener(DownloadImagesTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppContext.postToMain(new DownloadRetryRunnable(this));
	}
}
