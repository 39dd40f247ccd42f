/*
 * Decides whether the stored list file can be reused or must be fetched. A local file is reused if
 * it exists and either dialogs are disabled or its hash matches the expected list checksum. Its
 * JSON, read through getVersionJson, fills a VersionData stored as both listInfo and localVersion.
 * When the file cannot be reused and a list URL exists, a download starts and
 * VersionDownloadCallback2 completes the work; with no list URL the state goes straight to diff.
 */
package kr.co.sysavan.sspatcher;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class LocalVersionLoader implements Runnable
{
    final Patcher patcher;

    LocalVersionLoader(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void run() {
        if (patcher.versionInfo != null) {
            String versionFileName = patcher.versionInfo.listPath;
            // The expected checksum is trimmed and lowercased, and the comparison below also
            // ignores case.
            String expectedHash = patcher.versionInfo.listChecksum.trim().toLowerCase(Locale.US);
            File localVersionFile = FileUtil.getFile(versionFileName);
            Boolean shouldUseLocal = false;
            if (localVersionFile.exists()) {
                if (!patcher.dialogEnabled) {
                    shouldUseLocal = true;
                } else {
                    String localVersionHash = FileUtil.computeHash(localVersionFile);
                    shouldUseLocal = expectedHash.equalsIgnoreCase(localVersionHash);
                }
            }
            String versionJson = null;
            Boolean isLoaded = false;
            VersionData localVersion = new VersionData(patcher);
            if (shouldUseLocal) {
                versionJson = patcher.getVersionJson(null);
                if (!TextUtils.isEmpty(versionJson)) {
                    JSONObject root;
                    try {
                        root = new JSONObject(versionJson);
                        localVersion.version = root.optInt("version", -1);
                        localVersion.data = root.optString("data","");
                        isLoaded = true;
                    } catch (JSONException exc) {
                        Logger.debug("sspatcher", exc.toString());
                    }
                }
            }
            // Both fields point to one object, which the download callback fills in place if a
            // download follows.
            patcher.listInfo = localVersion;
            patcher.localVersion = localVersion;
            // A file that passed the hash check but failed to parse still falls through to a
            // download.
            if (shouldUseLocal && isLoaded) {
                patcher.setState(UpdateState.StateDiffList);
            }
            else {
                if (!TextUtils.isEmpty(patcher.versionInfo.listUrl)) {
                    Downloader downloader = new Downloader();
                    String versionDir = patcher.versionInfo.listUrl;
                    downloader.configure(versionDir, 10000, 10000, 3);

                    DownloadCallback versionDownloadCallback = new VersionDownloadCallback2(this, downloader, localVersion);
                    downloader.setCallback(versionDownloadCallback);
                    downloader.executeOnExecutor(ExecutorProvider.getExecutor(), new Long[0]);
                } else {
                    patcher.setState(UpdateState.StateDiffList);
                }
            }
        }
    }
}
