/*
 * Completion handler for one file download. On a successful result with code 200 it writes the
 * response bytes to the item's path, and deletes the file again if its hash does not match. Every
 * result, success or failure, advances the shared completed count and reports progress. The call
 * that brings the count to the item total posts the executor shutdown and sets the end state.
 */
package kr.co.sysavan.sspatcher;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

class FileDownloadCallback implements DownloadCallback {
    final DownloadListTask downloadTask;
    final DownloadItem item;
    final Downloader request;
    final boolean useExecutor;
    final ThreadPoolExecutor executor;

    FileDownloadCallback(DownloadListTask downloadTask, DownloadItem item, Downloader request, boolean useExecutor, ThreadPoolExecutor executor) {
        this.downloadTask = downloadTask;
        this.item = item;
        this.request = request;
        this.useExecutor = useExecutor;
        this.executor = executor;
    }

    @Override
    public void onResult(int requestId, Boolean result, Boolean aborted) {
        Logger.debug("sspatcher", "Result: " + requestId + " " + result + " " + aborted + " " + String.format("download file (%s,%s,%s)", item.name, item.path, item.expectedHash));
        // requestId is compared with 200 here, so it carries the response status rather than an
        // id.
        if (result && requestId == 200) {
            File file = FileUtil.getFile(item.path);
            FileUtil.writeBytes(file, request.getResponseBytes());
            String fileHash = FileUtil.computeHash(file);
            // A null hash, as for a file that could not be read back, also leads to deletion.
            if (fileHash == null || !fileHash.equalsIgnoreCase(item.expectedHash)) {
                Logger.debug("sspatcher", String.format("download file but old. delete it (%s,%s,%s)", item.name, item.path, item.expectedHash));
                file.delete();
            }
        }
        // Failures are counted too, which keeps the total reachable, so the run still ends when
        // some downloads fail.
        downloadTask.patcher.downloader.completedCount++;
        downloadTask.patcher.notifyProgress(downloadTask.patcher.downloader.completedCount, downloadTask.patcher.downloader.items.size());
        if (downloadTask.patcher.progressListener != null) {
            downloadTask.patcher.progressListener.onProgress(downloadTask.patcher.downloader.completedCount, downloadTask.patcher.downloader.items.size());
        }
        if (downloadTask.patcher.downloader.completedCount >= downloadTask.patcher.downloader.items.size()) {
            downloadTask.patcher.handler.post(new ExecutorShutdownTask(this));
            Logger.debug("sspatcher", "download finish");
            downloadTask.patcher.setState(UpdateState.StateEnd);
        }
    }
}
