/*
 * Handles the downloaded list file for LocalVersionLoader. A failed or aborted result, or any code
 * other than 200, ends the run. Otherwise the body is passed through getVersionJson and parsed
 * into the shared VersionData. A valid version becomes localVersion, is saved to the list path and
 * moves the state to diff, while unparsable JSON or a missing version ends the run.
 */
package kr.co.sysavan.sspatcher;

import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class VersionDownloadCallback2 implements DownloadCallback {
    final LocalVersionLoader parentTask;
    final Downloader request;
    final VersionData listConfig;

    VersionDownloadCallback2(LocalVersionLoader parentTask, Downloader request, VersionData listConfig) {
        this.parentTask = parentTask;
        this.request = request;
        this.listConfig = listConfig;
    }

    @Override
    public void onResult(int requestId, Boolean result, Boolean aborted) {
        if (aborted || !result || requestId != 200) {
            parentTask.patcher.setState(UpdateState.StateEnd);
        } else if (result && requestId == 200) {
            String string = parentTask.patcher.getVersionJson(request.getResponseBytes());
            Boolean isOk = false;
            try {
                JSONObject root = new JSONObject(string);
                listConfig.version = root.optInt("version", -1);
                listConfig.data = root.optString("data","");
                isOk = true;
            } catch (JSONException exc) {
                Logger.debug("sspatcher", exc.toString());
            }
            if (!isOk) {
                Log.d("sspatcher", "Update files are not found.");
                parentTask.patcher.setState(UpdateState.StateEnd);
            } else {
                // optInt returns -1 when "version" is absent or not numeric, so a body such as
                // {"data":"x"} ends the run.
                if (listConfig.version != -1) {
                    parentTask.patcher.localVersion = listConfig;
                    File file = FileUtil.getFile(parentTask.patcher.versionInfo.listPath);
                    // The text returned by getVersionJson is saved, not the raw response bytes.
                    FileUtil.writeText(file, string);
                    parentTask.patcher.setState(UpdateState.StateDiffList);
                }
                else {
                    parentTask.patcher.setState(UpdateState.StateEnd);
                }
            }
        }
    }}
