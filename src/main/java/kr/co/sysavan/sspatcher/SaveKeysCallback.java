/*
 * Parses a key-issuing response into the client's public key, private key, player name and realm
 * fields, and persists them as preferences. It also stores the name given at construction under
 * the user-id preference. The "new" flag from the body is the second value reported. A failed
 * request, null content or unparseable JSON reports false, false and stores nothing.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

class SaveKeysCallback
implements StringResponseCallback {
    final SysaVanApi  client;
    final String         name;
    final DualFlagCallback callback;
    
    SaveKeysCallback(final SysaVanApi client,
                     final String name,
                     final DualFlagCallback callback) {
        this.client   = client;
        this.name     = name;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean succeess, String content) {
        if(succeess && null != content) {
            JSONObject j = null;
            boolean newKey = false;
            try {
                // Only this constructor can throw, because the opt getters return defaults. A
                // parse failure therefore leaves j null and the client fields untouched, and a
                // success assigns all of them. Missing fields become empty strings, and a missing
                // "new" becomes false.
                j               = new JSONObject(content);
                client.publicKey  = j.optString("public_key");
                client.privateKey = j.optString("private_key");
                client.playerName = j.optString("name");
                client.realm      = j.optString("realm");
                newKey            = j.optBoolean("new");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null j means the body was not a JSON object. Execution then drops to the trailing
            // false, false report.
            if(null != j) {
                client.putPreference("SSAPI_PUBLIC_KEY", client.publicKey);
                client.putPreference("SSAPI_PRIVATE_KEY", client.privateKey);
                client.putPreference("SSAPI_REALM", client.realm);
                client.putPreference("SSAPI_PLAYER_INFO_NAME", client.playerName);
                // Unlike the refresh variant, this one also records the construction-time name
                // under the user-id key.
                client.putPreference("SSAPI_KAKAO_USERID", name);
                callback.onResult(true, newKey);
                return;
            }
        }
        callback.onResult(false, false);
    }
}
