/*
 * Result callback with a success flag and a wrapped JSON value.
 */
package kr.co.sysavan.player;

public interface JsonValueResultCallback {
	void onResult(boolean success, JsonValue value);
}
