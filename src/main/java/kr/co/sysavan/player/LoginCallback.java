/*
 * Handles an email and password login reply. When the JSON success flag is set, it stores the
 * returned keys and name on the shared PlayerApi, persists them to the realm's preferences and
 * reports true. A server refusal is logged with its message and reports false.
 */
package kr.co.sysavan.player;

import android.util.Log;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

class LoginCallback implements StringCallback2 {
	final PlayerApi playerApi;
	final BooleanResultCallback callback;

	LoginCallback(PlayerApi currentApi, BooleanResultCallback listener) {
		this.playerApi = currentApi;
		this.callback = listener;
	};


	@Override
	public void onResult(boolean success, String result) {
		try {	
			if(success && result != null) {

				JSONObject obj = new JSONObject(result);
				// optBoolean defaults to false, so a reply that lacks success counts as a refused
				// login.
				boolean isSucess = obj.optBoolean("success");
				String errorMessage = obj.optString("message");

				if(isSucess) {
					playerApi.publicKey = obj.optString("public_key");	
					playerApi.privateKey = obj.optString("private_key");	
					String realmPkg = obj.optString("realm");
					// A realm mismatch only logs; the login still succeeds.
					if(!playerApi.realm.equals(realmPkg)) {
						Log.e("sssapi_player", "Realm is different ["+playerApi.realm+"] != ["+realmPkg+"]");
					}
					playerApi.playerName = obj.optString("name");				

					// Save credentials to local storage
					playerApi.putPreference("SSAPI_PUBLIC_KEY", playerApi.publicKey);	
					playerApi.putPreference("SSAPI_PRIVATE_KEY", playerApi.privateKey);	
					playerApi.putPreference("SSAPI_REALM", playerApi.realm);
					playerApi.putPreference("SSAPI_PLAYER_INFO_NAME", playerApi.playerName);

					callback.onResult(true);

				} else {
					Logger.logError("SSAPI", errorMessage);
					callback.onResult(false);
				}

			} else {
				callback.onResult(false);
			}

		} catch (Exception e) {
			// Covers malformed JSON and any exception thrown while saving or by the listener's
			// true call, after which the listener also receives false.
			callback.onResult(false);
		}
	}
}
