/*
 * Callback receiving a success flag and a response string.
 */
package kr.co.sysavan.player;

public interface StringCallback {
	void onResult(boolean success, String resultString);
}
