/*
 * Runs after the connection attempt to settle how start-up proceeds. It fills in missing version
 * info from the stored version.json, builds the local version from the list file that info names,
 * and dismisses any progress dialog. If nothing usable was obtained before the patcher started, it
 * offers retry or exit. Otherwise it logs start-up events and lets the patcher check for an app
 * update, and it calls the patcher listener's onCancel when checking is off or checkUpdate returns
 * true.
 */
package kr.co.sysavan.sspatcher;

import android.app.AlertDialog;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ConnectionCheckTask implements Runnable
{
    final Patcher patcher;

    ConnectionCheckTask(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void run() {
        // fall back to the stored version.json
        if (patcher.versionInfo == null) {
            String versionFileName = "version.json";
            File versionFile = FileUtil.getFile(versionFileName);
            String versionJson = FileUtil.readText(versionFile);
            if (!TextUtils.isEmpty(versionJson)) {
                patcher.versionInfo = patcher.parseVersionInfo(versionJson);
            }
        }
        // localVersion is built at most once, and it is set even when the list file is missing,
        // empty or bad JSON, keeping its constructor defaults.
        if (patcher.versionInfo != null && patcher.localVersion == null) {
            patcher.localVersion = new VersionData(patcher);
            String localVersionFileName = patcher.versionInfo.listPath;
            File localVersionFile = FileUtil.getFile(localVersionFileName);
            String json = FileUtil.readText(localVersionFile);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject root = new JSONObject(json);
                    patcher.localVersion.version = root.optInt("version", -1);
                    patcher.localVersion.data = root.optString("data","");
                } catch (JSONException exc) {
                    Logger.debug("sspatcher", exc.toString());
                }
            }
        }
        if (patcher.progressDialog != null) {
            try {
                patcher.progressDialog.dismiss();
            } catch (Exception e) {
                Logger.error("sspatcher", "", e);
            }
            // Cleared even if dismiss throws, so a later run does not try to dismiss the same
            // dialog again.
            patcher.progressDialog = null;
        }
        // Because the block above always sets localVersion once versionInfo exists, in effect the
        // dialog shows only when versionInfo is still null and the patcher has not started.
        if (!patcher.started && (patcher.versionInfo == null || (!TextUtils.isEmpty(patcher.versionInfo.listUrl) && patcher.localVersion == null)))
        {
            // show try again dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(patcher.activity);
            builder.setMessage(PatcherResourceIds.sspatcher_fatal_failed_to_connect_to_server);
            builder.setTitle(PatcherResourceIds.sspatcher_fatal_dlg_title);
            // Retry restarts the patcher, while the exit button and cancelling the dialog both
            // close the app.
            builder.setPositiveButton(PatcherResourceIds.sspatcher_dlg_retry, new RetryClickListener(this));
            builder.setNegativeButton(PatcherResourceIds.sspatcher_dlg_exit, new ExitClickListener(this));
            builder.setOnCancelListener(new ConnectionCancelListener(this));
            WebLogger.getInstance().logEventWithValue("patcher_error", "msg", "first_connection_failed");
            builder.show();
        }
        else if (patcher.versionInfo != null)
        {
            boolean isPaid = AppProperties.isPaidUser(patcher.application);
            WebLogger.getInstance().logEventWithValue("start_app", "pu", isPaid ? "y" : "n");
            WebLogger.getInstance().sendUbidIfNeeded();
            WebLogger.getInstance().setBatchSize(1);
            boolean shouldNotify = true;
            // With update checking on, checkUpdate's result decides whether the listener is told;
            // with it off, the listener is always told.
            if (patcher.checkEnabled) {
                shouldNotify = patcher.checkUpdate(patcher.activity);
            }
            if (patcher.patcherListener != null && shouldNotify) {
                patcher.patcherListener.onCancel();
            }
        }
    }
}
