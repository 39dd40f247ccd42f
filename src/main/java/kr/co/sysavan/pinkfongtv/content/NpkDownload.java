/*
 * Tracks one episode's .npk file in the download directory, with its expected byte size and a
 * colon-separated key kept in app preferences under the episode id plus a suffix. create loads
 * those stored values and checks the file on disk right away, so isReady reflects storage as it
 * was at creation. setSize and setKey write through to preferences, so a later create for the same
 * episode sees the new values.
 */
package kr.co.sysavan.pinkfongtv.content;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.ServerSetting;

public class NpkDownload {

    private static final String SIZE_SUFFIX = "_npkdata_size";
    private static final String KEY_SUFFIX = "_key";

    public String fileName;
    public String key;
    public long size;
    public String episodeUrl;
    public String episodeId;

    private boolean ready = false;

    /**
     * Missing preferences give size 0 and an empty key; with size 0, refreshStatus deletes any
     * file already present.
     */
    public static NpkDownload create(String episodeId) {
        NpkDownload npkDownload = new NpkDownload();
        npkDownload.episodeId = episodeId;
        npkDownload.episodeUrl = ServerSetting.url("https://media.example/episode/url/?uid=") + episodeId;
        npkDownload.fileName = episodeId + ".npk";
        npkDownload.size = AppUtils.getLongPref(episodeId + SIZE_SUFFIX, 0L);
        npkDownload.key = AppUtils.getStringPref(episodeId + KEY_SUFFIX, "");
        npkDownload.refreshStatus();
        return npkDownload;
    }

    // Key parts are colon-separated and numbered from 1.
    public int parseKeyPart(int part) {
        // For key "12:34:56", part 2 yields 34. Part 0, or a part past the last, throws
        // ArrayIndexOutOfBoundsException, and an empty key throws NumberFormatException.
        return Integer.parseInt(key.split(":")[part - 1]);
    }

    public void setSize(long size) {
        this.size = size;
        AppUtils.putLongPref(episodeId + SIZE_SUFFIX, size);
    }

    public void setKey(String key) {
        this.key = key;
        AppUtils.putStringPref(episodeId + KEY_SUFFIX, key);
    }

    public boolean deleteFile() {
        File f = FileUtil.getFile(AppConfig.downloadDir + fileName);
        return f.delete();
    }

    // Ready only when the stored file length matches the expected size;
    // a file larger than expected is removed.
    private void refreshStatus() {
        if (!fileExists()) {
            ready = false;
            return;
        }
        // Size 0 means no expected size was stored, so there is nothing to compare the file
        // against and it is deleted.
        if (size == 0) {
            deleteFile();
            ready = false;
            return;
        }
        long length = getFileLength();
        if (length == size) {
            ready = true;
            return;
        }
        if (length > size) {
            deleteFile();
            ready = false;
            return;
        }
        // A file shorter than expected stays on disk but is not marked ready.
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public RandomAccessFile openFile() {
        RandomAccessFile raf = null;
        try {
            // Mode "rwd" creates the file if it is absent and writes each content change
            // synchronously to storage. If opening fails, the stack trace is printed and null is
            // returned, so callers must check the result.
            raf = new RandomAccessFile(FileUtil.getFile(AppConfig.downloadDir + fileName).getAbsoluteFile(), "rwd");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return raf;
    }

    public boolean fileExists() {
        return FileUtil.getFile(AppConfig.downloadDir + fileName).exists();
    }

    public long getFileLength() {
        return FileUtil.getFile(AppConfig.downloadDir + fileName).length();
    }
}
