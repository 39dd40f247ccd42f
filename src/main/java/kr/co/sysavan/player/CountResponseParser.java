/*
 * Turns a raw HTTP reply into a count for a CountCallback, reporting success only when the body is
 * a JSON object whose success field is true.
 */
package kr.co.sysavan.player;

import org.json.JSONObject;

class CountResponseParser implements StringCallback2 {
	final EventApi client;
	final CountCallback callback;

	CountResponseParser(EventApi client, CountCallback callback) {
		this.client = client;
		this.callback = callback;
	};


	@Override
	public void onResult(boolean success, String result) {
		if(success && result != null) {
			try {
				JSONObject ret = new JSONObject(result);
				if(ret.optBoolean("success", false)) {
					int count = ret.optInt("count");
					callback.onCount(true, count);
					return;							
				}
			} catch (Exception e) {
				// Do nothing
			}
		}
		// Reached on transport failure, null body, unparsable JSON or success false; the count is
		// then 0.
		callback.onCount(false, 0);
	}
}
