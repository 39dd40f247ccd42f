/*
 * Callback receiving a success flag and a returned string value.
 */
package kr.co.sysavan.player;

public interface StringResultCallback {
	void onResult(boolean success, String returnedValue);
}
