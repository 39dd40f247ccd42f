/*
 * Turns an event apply response into a count. Only a parsed JSON object whose "success" is true
 * yields (true, count), where count comes from "count" and defaults to 0 when absent. Every other
 * case reports (false, 0).
 */
package kr.co.sysavan.player;

import org.json.JSONObject;

class EventApplyHandler implements StringCallback2 {
	EventApi eventApi;
	CountCallback callback;
	
	EventApplyHandler(EventApi eventApi,
			CountCallback callback) {
		this.eventApi = eventApi;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		if (!success || resultString == null) {
			callback.onCount(false, 0);
			return;
		}
		
		// Exceptions, including one thrown by the callback on the success path, are swallowed
		// without logging and lead to a second call with (false, 0).
		try {
			JSONObject object = new JSONObject(resultString);
			boolean response_success = object.optBoolean("success", false);
			if (response_success) {
				int count = object.optInt("count");
				callback.onCount(true, count);
				return;
			}
		}
		catch (Exception e) {
		}
		callback.onCount(false, 0);
	}

}
