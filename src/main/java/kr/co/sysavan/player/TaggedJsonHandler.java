/*
 * Delivers a JSON object response along with its "_tag" field. On success the callback gets the
 * whole text as a JsonValue and the tag read from the response, defaulting to "". Failures report
 * a null value with the tag given at construction.
 */
package kr.co.sysavan.player;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

class TaggedJsonHandler implements StringCallback2 {
	
	PlayerApi session;
	TaggedJsonCallback callback;
	String tag;
	
	TaggedJsonHandler(PlayerApi session, TaggedJsonCallback callback,
			String tag) {
		this.session = session;
		this.callback = callback;
		this.tag = tag;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		if (!success || resultString == null) {
			callback.onResult(false, null, tag);
			return;
		}
		try {
			// The text must parse as a JSON object; an array or a bare value throws here and takes
			// the failure path.
			JSONObject props = new JSONObject(resultString);
			String currentTag = props.optString("_tag", "");
			// On success, the tag read from the response replaces the one given at construction,
			// and may be "".
			callback.onResult(true, JsonValue.parse(resultString), currentTag);
			return;
		} catch(Exception e) {
			Logger.error("sssapi_player", "", e);
		}
		callback.onResult(false, null, tag);
	}
}
