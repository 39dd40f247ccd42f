/*
 * Handles the reply to an email and password login. When the JSON reply has "success" set to true,
 * it copies the keys, realm and name onto the shared SysaVanApi, saves them to preferences and
 * reports true to the FlagListener. Otherwise it logs the server's "message" and reports false.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class LoginCallback implements StringResponseCallback {
    final SysaVanApi client;
    final FlagListener callback;

    LoginCallback(SysaVanApi client, FlagListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean ok, String result) {
        if (ok && result != null) {
            try {
                JSONObject job = new JSONObject(result);
                // optBoolean gives false when "success" is missing, so a reply without it counts
                // as a failed login.
                if (job.optBoolean("success")) {
                    client.publicKey = job.optString("public_key");
                    client.privateKey = job.optString("private_key");
                    client.realm = job.optString("realm");
                    client.playerName = job.optString("name");

                    client.putPreference("SSAPI_PUBLIC_KEY", client.publicKey);
                    client.putPreference("SSAPI_PRIVATE_KEY", client.privateKey);
                    client.putPreference("SSAPI_REALM", client.realm);
                    client.putPreference("SSAPI_PLAYER_INFO_NAME", client.playerName);

                    callback.onResult(true);
                    return;
                }
                Logger.info("SSAPI", job.optString("message"));
            } catch (Exception e) {
            }
        }
        // Any exception, including a JSON parse error, is swallowed and ends here with false.
        callback.onResult(false);
    }
}
