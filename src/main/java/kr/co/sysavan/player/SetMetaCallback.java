/*
 * Handles a set-meta reply for a TaggedJsonResultCallback, returning the get-key parsed as JSON
 * together with a tag.
 */
package kr.co.sysavan.player;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

class SetMetaCallback implements StringCallback2 {
	final PlayerApi playerApi;
	final TaggedJsonResultCallback callback;
	final String getKey;
	final String tag;

	SetMetaCallback(PlayerApi playerApi, TaggedJsonResultCallback callback, String getKeyString, String tagString) {
		this.playerApi = playerApi;		
		this.callback = callback;
		this.getKey = getKeyString;
		this.tag = tagString;
	}


	@Override
	public void onResult(boolean success, String result) {
		if(success && result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				if(obj.optBoolean("success", false)) {
					// This shadows the field: on success the server's _tag is returned, empty if
					// absent, while failure uses the caller's tag.
					String tag = obj.optString("_tag", "");
					callback.onResult(true, JsonValue.parse(getKey), tag);
					return;
				}
			} catch (Exception e) {
				Logger.logError("sssapi_player", "", e);
			}
		}
		callback.onResult(false, null, tag);
	}

}
