/*
 * Forwards a successful response as re-serialized JSON, with its "_tag" value or an empty string,
 * to a TaggedObjectCallback. A failed request, a null body or unparseable JSON instead reports
 * failure with the tag supplied at construction.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class JsonTagCallback implements StringResponseCallback {
	final SysaVanApi owner;
	final TaggedObjectCallback callback;
	final String tag;

	JsonTagCallback(SysaVanApi owner, TaggedObjectCallback callback, String tag) {
		this.owner = owner;
		this.callback = callback;
		this.tag = tag;
	}

	@Override
	public void onResult(boolean success, String response) {
		if (success && null != response) {
			try {
				JSONObject jsonParam = new JSONObject(response);
				String newTag = jsonParam.optString("_tag", "");
				callback.onResult(true, jsonParam.toString(), newTag);
				return;
			} catch (Exception e) {

			}
		}
		callback.onResult(false, null, tag);
	}
}
