/*
 * Handles the server reply to a Facebook registration request. On a successful request with a
 * body, it parses the JSON and copies the keys, name and realm onto the shared SysaVanApi fields.
 * It then saves them to preferences together with the Facebook user id, and reports success plus
 * the server's "new" flag to the DualFlagCallback. A failed request, a null body or a JSON parse
 * error reports false, false instead.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookRegisterCallback implements StringResponseCallback {
    final SysaVanApi client;
    final DualFlagCallback callback;
    final String facebookUserId;

    FacebookRegisterCallback(SysaVanApi client, String facebookUserId, DualFlagCallback callback) {
        this.client = client;
        this.facebookUserId = facebookUserId;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean ok, String result) {
        if (ok && result != null) {
            // job also records whether parsing worked: the catch resets it to null, so nothing is
            // saved. Fields copied onto client before the exception stay set in memory.
            JSONObject job = null;
            boolean is_new = false;
            try {
                job = new JSONObject(result);
                client.publicKey = job.optString("public_key");
                client.privateKey = job.optString("private_key");
                client.playerName = job.optString("name");
                client.realm = job.optString("realm");
                is_new = job.optBoolean("new");
            } catch (JSONException e) {
                job = null;
                e.printStackTrace();
            }
            if (job != null) {
                client.putPreference("SSAPI_PUBLIC_KEY", client.publicKey);
                client.putPreference("SSAPI_PRIVATE_KEY", client.privateKey);
                client.putPreference("SSAPI_REALM", client.realm);
                client.putPreference("SSAPI_PLAYER_INFO_NAME", client.playerName);
                // Saving the Facebook id is what lets a later loginWithFacebook take the cached
                // path, which needs this key along with the stored keys and realm.
                client.putPreference("SSAPI_FACEBOOK_USERID", facebookUserId);
                callback.onResult(true, is_new);
                return;
            }
        }
        // Reached when the request failed, the body was null, or parsing threw.
        callback.onResult(false, false);
    }
}
