/*
 * Callback delivering a success flag and an untyped result object.
 */
package kr.co.sysavan.sspatcher;

public interface ObjectCallback {
	public void onResult(boolean success, Object param);
}
