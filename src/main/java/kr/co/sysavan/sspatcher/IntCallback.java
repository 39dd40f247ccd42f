/*
 * Callback reporting success together with one integer result.
 */
package kr.co.sysavan.sspatcher;

public interface IntCallback {
	public void onResult(boolean success, int param);
}
