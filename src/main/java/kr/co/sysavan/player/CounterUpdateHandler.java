/*
 * Turns a raw counter update response into the CounterUpdateCallback result. A failed request, a
 * null body, or text that does not parse as a JSON object reports false with a null object.
 * Otherwise it reports true with the parsed object and the counter name.
 */
package kr.co.sysavan.player;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

class CounterUpdateHandler implements StringCallback2 {
	CounterApi counter;
	CounterUpdateCallback callback;
	String counterName;
	
	CounterUpdateHandler(CounterApi counter,
			CounterUpdateCallback callback, String counterName) {
		this.counter = counter;
		this.callback = callback;
		this.counterName = counterName;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		if (!success || resultString == null) {
			callback.onResult(false, counterName, null);
			return;
		}
		
		// Because the callback runs inside the try, an exception it throws is logged, and the
		// callback is then called again with false.
		try {
			callback.onResult(true, counterName, new JSONObject(resultString));
			return;
		} catch (Exception e) {
			Logger.error("sssapi_counter", "", e);
		}

		callback.onResult(false, counterName, null);
	}

}
