/*
 * Starts the version download. It first loads any cached version.json so that versionInfo holds
 * the last known data while the request runs, and it notifies the fail listener when no cache
 * exists. It then downloads patcher.url asynchronously, and VersionDownloadCallback handles the
 * result.
 */
package kr.co.sysavan.sspatcher;

import android.text.TextUtils;

class VersionDownloadRunnable implements Runnable {
	final Patcher patcher;
	
	VersionDownloadRunnable(Patcher patcher) {
		this.patcher = patcher;
	}
	
	@Override
	public void run() {
		PatcherInfo info;
		String versionText = FileUtil.readText(FileUtil.getFile("version.json"));
		
		if (!TextUtils.isEmpty(versionText)) {
			info = this.patcher.parseVersionInfo(versionText);
		} else {
			if (this.patcher.failListener != null) {
				this.patcher.failListener.onComplete();
			}
			info = null;
		}

		this.patcher.versionInfo = info;

		Downloader downloadTask = new Downloader();
		Logger.info(Patcher.TAG, String.format("StateDownLoadVersion:%s", patcher.url));
		// Both timeouts are 10 * 1000 ms, ten seconds.
		downloadTask.setUrlWithTimeouts(patcher.url, 10 * 1000, 10 * 1000);
		downloadTask.setCallback(new VersionDownloadCallback(this, downloadTask));
		downloadTask.executeOnExecutor(ExecutorProvider.getExecutor(), new Long[0]);
	}
}
