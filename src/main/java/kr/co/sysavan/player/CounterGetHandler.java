/*
 * Turns a raw counter read response into the CounterCallback result. A failed request, a null
 * body, or text that does not parse as a JSON object reports false with a null object. Otherwise
 * it reports true with the parsed object and the counter name captured at construction.
 */
package kr.co.sysavan.player;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

class CounterGetHandler implements StringCallback2 {
	CounterApi counter;
	CounterCallback callback;
	String counterName;
	
	CounterGetHandler(CounterApi counter, CounterCallback callback, String counterName) {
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

		// The try also covers the callback itself. If the callback throws, the exception is logged
		// and the callback is called a second time with false.
		try {
			callback.onResult(true, counterName, new JSONObject(resultString));
			return;
		} catch (Exception e) {
			Logger.error("sssapi_counter", "", e);
		}

		callback.onResult(false, counterName, null);
	}

}
