/*
 * Starts the next download round with only the previous round's failures as its list, keeping that
 * round's context and onDone.
 */
package kr.co.sysavan.pinkfongtv;

class DownloadRetryRunnable implements Runnable {
	final DownloadRetryListener parent;
	DownloadRetryRunnable(DownloadRetryListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.owner.downloadImageFiles(parent.parent.context, parent.parent.failedUrls, parent.parent.onDone);
	}
}
