/*
 * Callback carrying a success flag and a wrapped JSON value.
 */
package kr.co.sysavan.player;

public interface JsonValueCallback {
	void onResult(boolean success, JsonValue value);
}
