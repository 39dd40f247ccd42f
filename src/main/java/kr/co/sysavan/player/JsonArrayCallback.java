/*
 * Receives a success flag and a JSON array, which is null on failure.
 */
package kr.co.sysavan.player;

import org.json.JSONArray;

public interface JsonArrayCallback {
	public void onArray(boolean success, JSONArray array);
}
