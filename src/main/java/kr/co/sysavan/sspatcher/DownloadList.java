/*
 * Collects the files a patch run must fetch and the files it must delete, along with a
 * completed-download counter that the download task and its callbacks advance.
 */
package kr.co.sysavan.sspatcher;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class DownloadList
{
    final Patcher patcher;

    public int completedCount;
    public ArrayList<DownloadItem> items;
    public ArrayList<String> removedFiles;
    public HashSet<String> queuedKeys;

    public DownloadList(Patcher patcher) {
        this.patcher = patcher;
        completedCount = 0;
        completedCount = 0;
        items = new ArrayList<DownloadItem>();
        removedFiles = new ArrayList<String>();
        queuedKeys = new HashSet<String>();
    }

    /**
     * A blank save path falls back to the URL. The URL plus path forms the key that drops
     * duplicates, so adding the same pair twice keeps only the first item, hash and flag included.
     */
    public void addItem(String srcUrl, String expectedHash, String saveFile, Boolean deleteIfOld) {
        if (TextUtils.isEmpty(saveFile)) {
            saveFile = srcUrl;
        }
        String key = srcUrl + saveFile;
        if (!queuedKeys.contains(key)) {
            queuedKeys.add(key);
            DownloadItem item = new DownloadItem(patcher);
            item.name = srcUrl;
            item.expectedHash = expectedHash;
            item.path = saveFile;
            item.deleteIfOld = deleteIfOld;
            items.add(item);
        }
    }

    public void addRemovedFile(String removedFile) {
        removedFiles.add(removedFile);
    }
}
