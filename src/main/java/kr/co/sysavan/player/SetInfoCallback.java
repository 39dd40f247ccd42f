/*
 * Interprets the reply to a player-info update and copies the submitted name and email into the
 * shared PlayerApi only after the server confirms success.
 */
package kr.co.sysavan.player;

import org.json.JSONObject;

class SetInfoCallback implements StringCallback2 {
	final PlayerApi playerApi;
	final StringResultCallback callback;
	final String userName;
	final String email;

	SetInfoCallback(PlayerApi playerApi, String userName, String email, StringResultCallback listener) {
		this.playerApi = playerApi;
		this.userName = userName;
		this.email = email;
		this.callback = listener;
	};


	@Override
	public void onResult(boolean success, String result) {
		if(success && result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				// A null name or email was not sent, so that local value is left unchanged.
				if(obj.optBoolean("success", false)) {
					// update this value in local
					if(userName != null)  {
						playerApi.playerName = userName;
					}
					if(email != null) {
						playerApi.email = email;
					}
					callback.onResult(true, null);  
					return;
				}
				else {
					// A refusal with a message forwards that text; without one it falls through to
					// the generic "error" string.
					if(!obj.isNull("message")) { 
						callback.onResult(false, obj.getString("message"));
						return;
					}
				}
				
			} catch (Exception e) {
				// Do nothing
			}
		} 
		callback.onResult(false, String.format("error"));
	}
}
