/*
 * Parses a JSON response and forwards one nested object from it to a TaggedResultListener. The
 * object under jsonKey is passed, serialized back to a string, only when the body parses and its
 * "success" field is true. It goes along with the response's "_tag", or an empty string if there
 * is none. A failed request, a missing or non-object key, or invalid JSON reports failure with the
 * constructor's tag.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class JsonKeyCallback implements StringResponseCallback {
	final SysaVanApi owner;
	final String jsonKey;
	final TaggedResultListener callback;
	final String tag;

	JsonKeyCallback(SysaVanApi owner, String jsonKey, TaggedResultListener callback, String tag) {
		this.owner = owner;
		this.jsonKey = jsonKey;
		this.callback = callback;
		this.tag = tag;
	}

	@Override
	public void onResult(boolean success, String response) {
		if (success && null != response) {
			try {
				JSONObject jsonParam = new JSONObject(response);
				if (jsonParam.optBoolean("success", false)) {
					JSONObject result = jsonParam.getJSONObject(jsonKey);
					String newTag = jsonParam.optString("_tag", "");
					callback.onResult(true, result.toString(), newTag);
					return;
				}
			} catch (Exception ex) {
			}
		}
		callback.onResult(false, null, this.tag);
	}
}
