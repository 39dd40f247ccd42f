/*
 * Reduces the reply to a set_meta request made by setMetaValue to one boolean for a
 * SimpleFlagListener. The result is true only when the JSON body has "success" set to true. A
 * failed request, null body, missing field or unparsable body all give false.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class SetMetaValueCallback implements StringResponseCallback {
    final SysaVanApi client;
    final SimpleFlagListener callback;

    SetMetaValueCallback(SysaVanApi client, SimpleFlagListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean ok, String result) {
        try {
            if (ok && result != null) {
                JSONObject job = new JSONObject(result);
                if (job.optBoolean("success", false)) {
                    callback.onResult(true);
                    return;
                }
            }
        } catch (Exception e) {
        }
        callback.onResult(false);
    }
}
