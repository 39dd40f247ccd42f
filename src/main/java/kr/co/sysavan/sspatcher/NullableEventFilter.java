package kr.co.sysavan.sspatcher;

public interface NullableEventFilter {
    /**
     * Like EventFilter, but may return null to give no decision.
     */
    Boolean accept(String pathInAsset, String pathInLocal, DownloadList downloadList);
}
