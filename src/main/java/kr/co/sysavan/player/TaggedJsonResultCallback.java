/*
 * Result callback with a success flag, a JSON value and a tag.
 */
package kr.co.sysavan.player;

public interface TaggedJsonResultCallback {
	void onResult(boolean success, JsonValue value, String tag);
}
