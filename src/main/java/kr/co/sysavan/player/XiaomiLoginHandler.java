/*
 * Completes a Xiaomi login response. Like the plain login, it copies public_key, private_key and
 * name into the session and persists them with the session's realm. It also saves the Xiaomi user
 * uid, app id and session id passed to the constructor, and sets the static
 * PlayerApi.sessionString to that session id. A failed request, a null body or unparsable text
 * reports (false, false) and writes nothing.
 */
package kr.co.sysavan.player;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class XiaomiLoginHandler implements StringCallback2 {
	
	PlayerApi session;
	String userUid;
	String appId;
	String sessionId;
	NewPlayerCallback callback;
	
	XiaomiLoginHandler(PlayerApi session, String userUid, String appId, String sessionId, NewPlayerCallback callback) {
		this.session = session;
		this.userUid = userUid;
		this.appId = appId;
		this.sessionId = sessionId;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		// Nothing is stored on this path, so earlier saved Xiaomi values stay in place.
		if (!success || resultString == null) {
			callback.onResult(false, false);
			return;
		}
		JSONObject response = null;
		boolean is_new = false;
		try {
			response = new JSONObject(resultString);
			// A missing key gives "" through optString, not null.
			session.publicKey = response.optString("public_key");
			session.privateKey = response.optString("private_key");
			session.playerName = response.optString("name");
			String realm = response.optString("realm");
			// A realm mismatch is only logged. The session's own realm is what gets persisted.
			if (!session.realm.equals(realm)) {
				Log.e("sssapi_player", "Realm is different [" + session.realm
						+ "] != [" + realm + "]");
			}
			// optBoolean gives false when "new" is absent.
			is_new = response.optBoolean("new");
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}

		// Only the JSONObject constructor can throw JSONException here, so the session fields are
		// untouched when this branch runs.
		if (response == null) {
			callback.onResult(false, false);
			return;
		}

		// Preferences are written only after a successful parse.
		session.putPreference("SSAPI_PUBLIC_KEY", session.publicKey);
		session.putPreference("SSAPI_PRIVATE_KEY", session.privateKey);
		session.putPreference("SSAPI_REALM", session.realm);
		session.putPreference("SSAPI_PLAYER_INFO_NAME", session.playerName);

		// 샤오미
		session.putPreference("SSAPI_XIAOMI_USERUID", userUid);
		// The constructor's values are stored even when they are null.
		session.putPreference("SSAPI_XIAOMI_APPID", appId);
		session.putPreference("SSAPI_XIAOMI_SESSIONID", sessionId);
		// The static field is shared by all PlayerApi instances and changes only on this success
		// path.
		PlayerApi.sessionString = sessionId;

		callback.onResult(true, is_new);
	}
}
