/*
 * Receives each phase change a NpkDownloader publishes, along with its byte counts.
 */
package kr.co.sysavan.pinkfongtv;

public interface DownloadListener2 {
    void onProgress(NpkDownloader sender, DownloadState state, long downloadedBytes, long totalBytes);
}
