/*
 * Handles the reply to a player-info query. It parses the body as JSON, copies "name" and "email"
 * onto the shared SysaVanApi in memory only, and passes the raw body on to the
 * ObjectResultCallback. A failed request, null body or parse error reports false with null.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class PlayerInfoCallback implements StringResponseCallback {
    final SysaVanApi client;
    final ObjectResultCallback callback;

    PlayerInfoCallback(SysaVanApi client, ObjectResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean ok, String result) {
        if (ok && result != null) {
            try {
                JSONObject job = new JSONObject(result);
                client.playerName = job.optString("name");
                client.email = job.optString("email");
                callback.onResult(true, result);
                return;
            } catch (Exception e) {

            }
        }
        callback.onResult(false, null);
    }
}
