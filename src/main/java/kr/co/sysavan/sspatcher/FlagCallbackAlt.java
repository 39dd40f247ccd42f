/*
 * Callback with one boolean result, the same shape as FlagCallback but a separate type.
 */
package kr.co.sysavan.sspatcher;

public interface FlagCallbackAlt {
	public void onResult(boolean flag);
}
