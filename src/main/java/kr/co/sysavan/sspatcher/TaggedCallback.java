/*
 * Callback delivering a success flag, response text and an extra object.
 */
package kr.co.sysavan.sspatcher;

public interface TaggedCallback {
	public void onResult(boolean success, String responseText, Object param);
}
