/*
 * Yes-or-no test on an asset path, a local path and a download list.
 */
package kr.co.sysavan.sspatcher;

public interface EventFilter {
    boolean accept(String pathInAsset, String pathInLocal, DownloadList downloadList);
}
