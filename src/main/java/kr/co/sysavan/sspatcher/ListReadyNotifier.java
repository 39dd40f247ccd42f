/*
 * Runs once the list check is done. It resets the download list, then hands the local and listed
 * data to exactly one receiver. With forceNoCache set, the update callback gets it. Otherwise an
 * event listener takes priority, and failing that the dialog listener, if set, receives the data
 * while the image contents of scheduled dialogs are queued for download. Only this last branch
 * moves the state on, to file check and download.
 */
package kr.co.sysavan.sspatcher;

// notify that list checking is finished.
class ListReadyNotifier implements Runnable
{
    final Patcher patcher;

    ListReadyNotifier(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void run() {
        // Clearing first keeps the items, removals and count of an earlier pass out of this one.
        patcher.downloader.completedCount = 0;
        patcher.downloader.items.clear();
        patcher.downloader.removedFiles.clear();
        if (patcher.forceNoCache) {
            if (patcher.updateCallback != null) {
                // Filling the single-step bar (max 1) shows the check as complete.
                if (patcher.progressDialog != null && patcher.progressType == ProgressType.ProgressBarType) {
                    patcher.progressDialog.setProgress(1);
                }
                patcher.updateCallback.check(patcher.localVersion.data, patcher.listInfo.data);
            }
        } else if (patcher.eventListener != null) {
            if (patcher.progressDialog != null && patcher.progressType == ProgressType.ProgressBarType) {
                patcher.progressDialog.setProgress(1);
            }
            patcher.eventListener.accept(patcher.localVersion.data, patcher.listInfo.data, patcher.downloader);
        } else {
            if (patcher.dialogListener != null) {
                // The dialog listener is called only when both versions are present, but scheduled
                // images are queued either way.
                if (patcher.localVersion != null && patcher.listInfo != null) {
                    Logger.debug("sspatcher", "mLatestListConfig != null && mPrevListConfig != null");
                    if (patcher.progressDialog != null && patcher.progressType == ProgressType.ProgressBarType) {
                        patcher.progressDialog.setProgress(1);
                    }
                    patcher.dialogListener.accept(patcher.localVersion.data, patcher.listInfo.data, patcher.downloader);
                }
                if (patcher.versionInfo.events != null) {
                    for (ScheduledDialog item : patcher.versionInfo.events) {
                        if (item.content.kind == ContentKind.Image) {
                            // Only image contents with a URL, a path and a checksum are queued,
                            // and addItem drops repeated URL and path pairs.
                            if (item.content.url != null && item.content.localPath != null && item.content.checksum != null) {
                                patcher.downloader.addItem(item.content.url, item.content.checksum, item.content.localPath, true);
                            }
                        }
                    }
                }
            }
            patcher.setState(UpdateState.StateCheckFileAndDownload);
        }
    }
}
