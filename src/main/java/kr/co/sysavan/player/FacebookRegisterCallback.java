/*
 * Handles the server reply to a Facebook registration. It copies the returned keys and name into
 * the shared PlayerApi fields and persists them with the Facebook user id in the realm's
 * preferences. It then tells the NewPlayerCallback whether the server created a new player.
 */
package kr.co.sysavan.player;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookRegisterCallback implements StringCallback2 {
	final PlayerApi playerApi;
	final String facebookUserId;
	final NewPlayerCallback callback;
	
	FacebookRegisterCallback(PlayerApi api, String fbUserId, NewPlayerCallback outerCallback) {
		playerApi = api;
		facebookUserId = fbUserId;
		callback = outerCallback;
	};

	
	@Override
	public void onResult(boolean success, String result) {
		boolean n = false;
		JSONObject ss = null;
		if(success && result != null) {
			try {
				ss = new JSONObject(result);
				// optString yields an empty string for a missing key, so an incomplete reply
				// stores empty keys rather than null.
				playerApi.publicKey = ss.optString("public_key");
				playerApi.privateKey = ss.optString("private_key");
				playerApi.playerName = ss.optString("name");
				String realmPkg = ss.optString("realm");
				// A realm mismatch is only logged; the instance's own normalized realm is what
				// gets saved.
				if(!playerApi.realm.equals(realmPkg)) {
					Log.e("sssapi_player", "Realm is different ["+playerApi.realm+"] != ["+realmPkg+"]");
				}
				n = ss.optBoolean("new");
			} catch (JSONException e) {
				ss = null;
				e.printStackTrace();
			}
		}
		// ss stays non-null only when the reply parsed, so parse or transport failure skips saving
		// and reports false, false.
		if(ss != null) {
			// Save credentials to local storage
			playerApi.putPreference("SSAPI_PUBLIC_KEY", playerApi.publicKey);	
			playerApi.putPreference("SSAPI_PRIVATE_KEY", playerApi.privateKey);
			playerApi.putPreference("SSAPI_REALM", playerApi.realm);
			playerApi.putPreference("SSAPI_PLAYER_INFO_NAME", playerApi.playerName);
			playerApi.putPreference("SSAPI_FACEBOOK_USERID", facebookUserId);
			callback.onResult(true, n);
		}
		else {
			callback.onResult(false, false);
		}
	}

}
