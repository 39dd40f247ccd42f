/*
 * Callback carrying a success flag and the response as an Object.
 */
package kr.co.sysavan.sspatcher;

public interface ObjectResultCallback {
	public void onResult(boolean success, Object response);
}
