/*
 * Mutable box holding the downloader task cached for one download id.
 */
package kr.co.sysavan.pinkfongtv;

class DownloadHolder {
  public NpkDownloader task = null;
}
