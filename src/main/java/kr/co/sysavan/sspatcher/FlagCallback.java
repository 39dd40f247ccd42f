/*
 * Single-method callback delivering one boolean result to its caller.
 */
package kr.co.sysavan.sspatcher;

public interface FlagCallback {
	public void onResult(boolean flag);
}
