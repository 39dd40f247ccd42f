/*
 * Reduces a set-meta reply to a boolean for a BooleanActionCallback: true only for a JSON body
 * whose success is true.
 */
package kr.co.sysavan.player;

import org.json.JSONObject;

class SetMetaResultCallback implements StringCallback2 {
	final PlayerApi playerApi;
	final BooleanActionCallback callback;

	SetMetaResultCallback(PlayerApi playerApi, BooleanActionCallback listener) {
		this.playerApi = playerApi;
		this.callback = listener;
	};


	@Override
	public void onResult(boolean success, String result) {
		try {	
			if(success && result != null) {
				JSONObject obj = new JSONObject(result);
				if(obj.optBoolean("success", false)) {
					callback.onResult(true);
				} else {
					callback.onResult(false);
				}
			} else {
				callback.onResult(false);
			}

		} catch (Exception e) {
			// Also reached if the listener throws on the true call, which then receives false as
			// well.
			callback.onResult(false);
		}
	}
}
