package kr.co.sysavan.sspatcher;

public interface DownloadCallback {
    /**
     * Called on the main thread when a Downloader ends. httpStatus is the last HTTP status code
     * (-1 when no answer came); completed is true when an HTTP answer came; aborted is true when
     * the download was cancelled. The body is kept only for status 200.
     */
    void onResult(int httpStatus, Boolean completed, Boolean aborted);
}
