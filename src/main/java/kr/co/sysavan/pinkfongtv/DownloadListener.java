/*
 * Callback that reports a download's status and byte progress by id.
 */
package kr.co.sysavan.pinkfongtv;

public interface DownloadListener {
  void onDownloadStatus(String id, DownloadStatus status, long loadedSize, long totalSize);
}
