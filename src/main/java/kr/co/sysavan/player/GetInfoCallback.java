/*
 * Parses a player-info reply, copies its name and email into the shared PlayerApi, and passes the
 * parsed JsonValue on; any parse or type error reports failure with null.
 */
package kr.co.sysavan.player;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

class GetInfoCallback implements StringCallback2 {
	final PlayerApi playerApi;
	final JsonValueCallback callback;

	GetInfoCallback(PlayerApi playerApi, JsonValueCallback listener) {
		this.playerApi = playerApi;
		this.callback = listener;
	};


	@Override
	public void onResult(boolean success, String result) {
		if(success && (result != null)) {
			try {
				JsonValue jsonValue = JsonValue.parse(result);
				JSONObject obj = jsonValue.asObject();
				// A missing name or email becomes an empty string, overwriting any earlier value.
				playerApi.playerName = obj.optString("name");				
				playerApi.email = obj.optString("email");				

				callback.onResult(true, jsonValue);
			} catch (Exception e) {
				Logger.logError("sssapi_player", "", e);
				callback.onResult(false, null);
			}

		} else {
			callback.onResult(false, null);
		}

	}

}
