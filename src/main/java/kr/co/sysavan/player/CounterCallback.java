/*
 * Delivers a counter read result as a name plus parsed object.
 */
package kr.co.sysavan.player;

import org.json.JSONObject;

public interface CounterCallback {
	void onResult(boolean success, String counterName, JSONObject counterObject);
}
