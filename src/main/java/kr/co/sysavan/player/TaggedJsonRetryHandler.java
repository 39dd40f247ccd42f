/*
 * Delivers a JSON object response along with its "_tag" field. On success the callback gets the
 * whole text as a JsonValue and the tag read from the response. A failed request, a null body or
 * text that is not a JSON object reports a null value with the original tag.
 */
package kr.co.sysavan.player;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

class TaggedJsonRetryHandler implements StringCallback2 {
	
	PlayerApi session;
	TaggedJsonCallback callback;
	String tag;
	
	TaggedJsonRetryHandler(PlayerApi session,
			TaggedJsonCallback callback, String tag) {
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
			// An array or a bare value throws here, so only object responses succeed.
			JSONObject props = new JSONObject(resultString);
			String currentTag = props.optString("_tag", "");
			// If the callback throws, the exception is logged and the callback is called again
			// with false and the original tag.
			callback.onResult(true, JsonValue.parse(resultString), currentTag);
			return;
		} catch(Exception e) {
			Logger.error("sssapi_player", "", e);
		}
		callback.onResult(false, null, tag);
	}
}
