/*
 * Turns an event check response into a count for the CountListener. Only a parsed JSON object
 * whose "success" is true yields (true, count), where count comes from "count" and defaults to 0.
 * Failures, a null body, parse errors and a false or missing "success" all report (false, 0).
 */
package kr.co.sysavan.player;

import org.json.JSONObject;

class EventCheckHandler implements StringCallback2 {
	EventApi eventApi;
	CountListener callback;
	
	EventCheckHandler(EventApi eventApi,
			CountListener countListener) {
		this.eventApi = eventApi;
		this.callback = countListener;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		if (!success || resultString == null) {
			callback.onCount(false, 0);
			return;
		}
		
		// Exceptions are swallowed without logging. A listener that throws inside onCount(true,
		// ...) is therefore called again with (false, 0).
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
