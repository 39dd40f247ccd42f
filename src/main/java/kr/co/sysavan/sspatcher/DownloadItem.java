/*
 * One file to fetch: its source URL in name, its expected hash, its local save path, and whether a
 * stale copy is deleted (true by default).
 */
package kr.co.sysavan.sspatcher;

public class DownloadItem
{
    final Patcher patcher;

    public String name;
    public String expectedHash;
    public String path;
    public Boolean deleteIfOld;

    public DownloadItem(Patcher patcher) {
        this.patcher = patcher;
        name = "";
        expectedHash = "";
        path = "";
        deleteIfOld = true;
    }

}
