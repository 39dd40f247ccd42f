/*
 * Holds a version number and a data string, which start at -1 and empty, plus the owning Patcher.
 */
package kr.co.sysavan.sspatcher;

public class VersionData {
    final Patcher owner;

    public static final String versionKey = "version";
    public static final String dataKey = "data";

    public int version;
    public String data;

    public VersionData(Patcher owner) {
        this.owner = owner;
        this.version = -1;
        this.data = "";
    }
}
