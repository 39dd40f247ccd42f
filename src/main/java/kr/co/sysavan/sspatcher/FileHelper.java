/*
 * Deprecated helper that resolves external and internal storage paths and reads, writes, deletes
 * and measures files, mostly by delegating to FileUtil. It holds the shared AppContext, so an
 * application Context must reach AppContext.initContext before any call that uses context, such as
 * openFileInput or the free-space queries. External paths come from getPath and internal ones from
 * getFilePath. Most other methods build a File from one of these paths and report a missing file
 * as false, 0, null or an empty string.
 */
package kr.co.sysavan.sspatcher;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * @deprecated FileUtil을 대신 사용할 것
 */
@Deprecated
public class FileHelper {

    private static FileHelper instance = null;
    /**
     * Shared AppContext singleton. It has a base context only after AppContext.initContext has
     * received one.
     */
    private AppContext context;

    public static FileHelper getInstance() {
        if (instance == null)
            instance = new FileHelper();

        return instance;
    }

    public FileHelper() {
        context = AppContext.getInstance();
    }

    /**
     * Only the first call across the app has any effect, because initContext ignores later
     * Contexts.
     */
    public void init(Application application) {
        AppContext.initContext(application);
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean makeDir(String type) {
        String dir = getPath(type, "");
        File file = new File(dir);
        // True when the directory already exists or when mkdirs creates it, including missing
        // parents.
        return (file.exists() ? true : file.mkdirs());
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean makeInternalDir(String type) {
        String dir = getFilePath(type);
        File file = new File(dir);
        return (file.exists() ? true : file.mkdirs());
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public String getPath(String type, String name) {
        String path = FileUtil.resolvePath(type, name);

        // A resolved path that starts with # is used as it is once the marker is removed, so
        // "#/a/b" becomes "/a/b". Other paths go through FileUtil's legacy resolver below API 23
        // and through getFile from API 23 on.
        if(path.startsWith("#")) {
            path = path.substring(1);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            path = FileUtil.getLegacyFile(path).getAbsolutePath();
        } else {
            path = FileUtil.getFile(path).getAbsolutePath();
        }

        return path;
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public String getFilePath(String type) {
        return FileUtil.getInternalFile(type).getAbsolutePath();
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean deleteFile(String type, String filename) {
        File file = new File(getPath(type, filename));
        // False when the file is absent, so an absent file and a failed delete give the same
        // result.
        return (file.exists() ? file.delete() : false);
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean deleteInternalFile(String type) {
        File file = new File(getFilePath(type));
        return (file.exists() ? file.delete() : false);
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public int toInt(long value) {
        // Rejects longs outside int range. For example, 3,000,000,000 throws instead of wrapping
        // to a negative int.
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new IllegalArgumentException
                    (value + " cannot be cast to int without changing its value.");
        }
        return (int) value;
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean internalFileExists(String type) {
        return new File(getFilePath(type)).exists();
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean fileExists(String type, String name) {
        return new File(getPath(type, name)).exists();
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public int getFileSize(String type, String name) {
        File file = new File(getPath(type, name));
        // A missing file gives 0, the same as an empty file. A file of 2,147,483,648 bytes or more
        // makes toInt throw IllegalArgumentException.
        return (file.exists() ? toInt(file.length()) : 0);
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public int getInternalFileSize(String type) {
        File file = new File(getFilePath(type));
        return (file.exists() ? toInt(file.length()) : 0);
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean writeInternalBytes(byte[] data, String filename) {
        String path = getFilePath(filename);
        // The file name is passed to getFilePath as its type argument.
        return FileUtil.writeBytes(new File(path), data);
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public String readRawString(int id) {
        // Stays null, not an empty string, when readRaw gives no data.
        String ret = null;

        if (context != null) {
            byte[] data = FileUtil.readRaw(id);
            if (data != null) {
                // The bytes are decoded with the platform default charset.
                ret = new String(data);
            }
        }

        return ret;
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean writeInternalString(String content, String filename) {
        // getBytes uses the platform default charset, while readInternalUtf8 always decodes as
        // UTF-8.
        return writeInternalBytes(content.getBytes(), filename);
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    @SuppressLint("NewApi")
    public long getInternalAvailableSpace() {
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        long available;

        // Before API 18, free space is the number of blocks times the block size. Both are cast to
        // long first, so 1,000,000 blocks of 4,096 bytes give 4,096,000,000 without int overflow.
        if (Build.VERSION.SDK_INT < 18) {
            available = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
        } else {
            available = stat.getAvailableBytes();
        }

        return available;
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    @SuppressLint("NewApi")
    public long getExternalAvailableSpace() {
        // getExternalFilesDir returns null when external storage is unavailable, and
        // getAbsolutePath then throws.
        StatFs stat = new StatFs(context.getExternalFilesDir(null).getAbsolutePath());
        long available;

        // Same long-cast formula as getInternalAvailableSpace.
        if (Build.VERSION.SDK_INT < 18) {
            available = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
        } else {
            available = stat.getAvailableBytes();
        }

        return available;
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public String readInternalString(String filename, String encoding) {
        byte[] data = readInternalBytes(filename);
        // A missing or empty file returns an empty string.
        if (data == null || data.length <= 0)
            return "";

        String ret = "";
        try {
            // An unsupported encoding name is logged, and the result stays empty.
            ret = new String(data, encoding);
        } catch (Exception e) {
            Log.e("ssfilehelper", "", e);
        }
        return ret;
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public byte[] readInternalBytes(String filename) {
        byte[] data = null;
        // The buffer is sized from the file at getFilePath(filename). A size of 0 skips reading
        // and returns null.
        int size = getInternalFileSize(filename);

        if (size > 0) {
            data = new byte[size];
            FileInputStream fis = null;
            try {
                fis = context.openFileInput(filename);
                // Any exception while opening or reading is ignored, and the allocated array is
                // still returned.
                fis.read(data);
            } catch (Exception e) {
            } finally {
                if (fis != null)
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

        return data;
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public String readInternalUtf8(String filename) {
        return readInternalString(filename, "UTF-8");
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public String readFileText(String type, String filename) {
        String path = getPath(type, filename);
        String ret = FileUtil.readText(new File(path));
        // A null from FileUtil.readText becomes an empty string.
        return (ret == null) ? "" : ret;
    }

    /**
     * @deprecated Patcher를 통해서만 사용 권장.
     */
    @Deprecated
    public String readInternalFileText(String filename) {
        String path = getFilePath(filename);
        String ret = FileUtil.readText(new File(path));
        return (ret == null) ? "" : ret;

    }
}
