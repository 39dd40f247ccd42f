/*
 * Carries out the download phase. It deletes the files marked for removal, reports zero progress,
 * then checks each queued item's local file against its expected hash. Matching files count as
 * done at once; the others start an asynchronous download, and a FileDownloadCallback counts each
 * of them later. If every item was already up to date, this task moves the patcher to the end
 * state; otherwise the callback for the last finished download does.
 */
package kr.co.sysavan.sspatcher;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

class DownloadListTask implements Runnable
{
    final Patcher patcher;

    DownloadListTask(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void run() {
        Logger.debug("sspatcher", String.format(Locale.US, "download list cnt(%d)", patcher.downloader.items.size()));
        for (String filePath : patcher.downloader.removedFiles) {
            Logger.debug("sspatcher", String.format("remove file(%s)", filePath));
            File fileToRemove = FileUtil.getFile(filePath);
            fileToRemove.delete();
        }
        int item = 0;
        // Progress goes to two places: the patcher's own notifyProgress and the external progress
        // listener when one is set. The same pairing repeats below.
        patcher.notifyProgress(item, patcher.downloader.items.size());
        if (patcher.progressListener != null) {
            patcher.progressListener.onProgress(item, patcher.downloader.items.size());
        }
        boolean useExecutor = false;
        // A dedicated executor is used only with retry enabled on API 14 or later. It is shut down
        // after the last download, while the shared executor from ExecutorProvider is left
        // running.
        if (patcher.retryEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            useExecutor = true;
        }
        ThreadPoolExecutor executor = null;
        if (useExecutor) {
            executor = new PatcherExecutor();
        } else {
            executor = ExecutorProvider.getExecutor();
        }

        for (DownloadItem currentItem : patcher.downloader.items) {
            Boolean needDownload = true;
            String expectedHash = currentItem.expectedHash;
            String expectedName = currentItem.path;
            File downloadFile = FileUtil.getFile(expectedName);
            String fileHash = FileUtil.computeHash(downloadFile);
            // An empty hash, as for a missing file, skips the comparison, so the item is always
            // downloaded.
            if (!TextUtils.isEmpty(fileHash)) {
                String loweredHash = fileHash.toLowerCase(Locale.US);
                // Hashes compare without regard to case, so ABC12 matches abc12.
                if (loweredHash.equals(expectedHash.toLowerCase(Locale.US))) {
                    needDownload = false;
                    Logger.debug("sspatcher", String.format("already downloaded(%s,%s,%s)", currentItem.name, currentItem.path, currentItem.expectedHash));
                    patcher.downloader.completedCount++;
                    patcher.notifyProgress(patcher.downloader.completedCount, patcher.downloader.items.size());
                    if (patcher.progressListener != null) {
                        patcher.progressListener.onProgress(patcher.downloader.completedCount, patcher.downloader.items.size());
                    }
                } else if (currentItem.deleteIfOld) {
                    Logger.debug("sspatcher", String.format("old file. delete(%s,%s,%s)", currentItem.name, currentItem.path, currentItem.expectedHash));
                    File fileToRemove = FileUtil.getFile(currentItem.path);
                    fileToRemove.delete();
                }
            }
            if (needDownload) {
                Downloader downloader = new Downloader();
                String downloadUrl = currentItem.name;
                downloader.setUrlWithTimeouts(downloadUrl, 10000, 10000);
                DownloadCallback downloadCallback = new FileDownloadCallback(this, currentItem, downloader, useExecutor, executor);
                downloader.setCallback(downloadCallback);
                downloader.executeOnExecutor(executor, new Long[0]);
            }
        }
        int totalCount = patcher.downloader.completedCount;
        // This check counts only the files skipped above. With an empty list, 0 >= 0 and the run
        // ends at once.
        if (totalCount >= patcher.downloader.items.size()) {
            Logger.debug("sspatcher", "download finish");
            patcher.setState(UpdateState.StateEnd);
        }
    }
}
