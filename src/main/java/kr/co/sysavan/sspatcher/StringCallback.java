/*
 * Callback delivering a success flag and a response string.
 */
package kr.co.sysavan.sspatcher;

public interface StringCallback {
	public void onResult(boolean success, String responseText);
}
