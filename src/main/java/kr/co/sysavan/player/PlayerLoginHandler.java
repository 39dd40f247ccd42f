/*
 * Completes a login response. It parses the JSON, copies public_key, private_key and name into the
 * session, and then saves those values with the session's realm under the SSAPI_ preference keys.
 * Finally it reports whether the response marked the player as new. A failed request, a null body
 * or unparsable text reports (false, false) and writes no preferences.
 */
package kr.co.sysavan.player;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PlayerLoginHandler implements StringCallback2 {
	
	PlayerApi session;
	NewPlayerCallback callback;
	
	PlayerLoginHandler(PlayerApi session, NewPlayerCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		if (!success || resultString == null) {
			callback.onResult(false, false);
			return;
		}
		JSONObject response = null;
		boolean is_new = false;
		try {
			response = new JSONObject(resultString);
			// optString returns an empty string for a missing key, so an absent field is stored as
			// "" rather than null.
			session.publicKey = response.optString("public_key");
			session.privateKey = response.optString("private_key");
			session.playerName = response.optString("name");
			String realm = response.optString("realm");
			// A mismatched realm is only logged. The session keeps its own realm, and that is the
			// value persisted below.
			if (!session.realm.equals(realm)) {
				Log.e("sssapi_player", "Realm is different [" + session.realm
						+ "] != [" + realm + "]");
			}
			// optBoolean gives false when "new" is missing.
			is_new = response.optBoolean("new");
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}

		// The only exception caught is JSONException, and it is thrown only by the constructor
		// above, before any session field is changed. So this path leaves the session untouched.
		if (response == null) {
			callback.onResult(false, false);
			return;
		}

		// Preferences are written only after parsing succeeded, just before the callback.
		session.putPreference("SSAPI_PUBLIC_KEY", session.publicKey);
		session.putPreference("SSAPI_PRIVATE_KEY", session.privateKey);
		session.putPreference("SSAPI_REALM", session.realm);
		session.putPreference("SSAPI_PLAYER_INFO_NAME", session.playerName);

		callback.onResult(true, is_new);
	}
}
