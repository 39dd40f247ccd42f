/*
 * Status codes passed to DownloadListener.onDownloadStatus.
 */
package kr.co.sysavan.pinkfongtv;

public enum DownloadStatus {
    Downloading,
    DownloadOk,
    DownloadFailed,
    DownloadButInvalid
}
