/*
 * Parses a JSON array reply and passes on only the event objects still applicable to the player;
 * any other outcome reports failure with null.
 */
package kr.co.sysavan.player;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonArrayFilter implements StringCallback2 {
	final EventApi client;
	final JsonArrayCallback callback;
	JsonArrayFilter(EventApi client, JsonArrayCallback callback) {
		this.client = client;
		this.callback = callback;
	}
	@Override
	public void onResult(boolean success, String result) {
		try {
			if(success && result != null) {
				JSONArray ret = new JSONArray(result);
				JSONArray out = new JSONArray();
				if(ret != null) {
					int preCount = ret.length();
					for(int i = 0; i < preCount; i++) {
						JSONObject e = ret.optJSONObject(i);
						// Non-object entries are skipped. Example: allow_multiple false with
						// applied_count 2 is dropped, while allow_multiple false with
						// applied_count absent counts as 0 and is kept.
						if(e != null) {
							// include event if "allow_multiple" is true or "applied_count" is zero
							if(e.optBoolean("allow_multiple", false) || e.optInt("applied_count", 0) == 0) {
								out.put(e);
							}
						}
					}
					callback.onArray(true, out);
					return; // success
				}
			}
		} catch (Exception e) {
			// just notify for error
		}
		callback.onArray(false, null);
	}		
}
