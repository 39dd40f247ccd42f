package kr.co.sysavan.sspatcher;

/**
 * One key/value row read from a sibling app's SSInterProcessDataProvider.
 */
public class CacheEntry {
    public final String packageName;
    public final String key;
    public final String value;

    public CacheEntry(String packageName, String key, String value) {
        this.packageName = packageName;
        this.key = key;
        this.value = value;
    }
}
