/*
 * Reduces the reply to a Kakao payment-record request to one boolean for a FlagCallback. The
 * result is true only when the body parses as JSON with "success" set to true. A failed request,
 * null body, missing field or parse error all give false.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class RecordPaymentCallback implements StringResponseCallback {
    final SysaVanApi client;
    final FlagCallback callback;

    RecordPaymentCallback(SysaVanApi client, FlagCallback callback) {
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
