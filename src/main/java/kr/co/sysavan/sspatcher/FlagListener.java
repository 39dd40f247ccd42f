/*
 * Listener receiving one boolean result, shaped like the other flag callbacks.
 */
package kr.co.sysavan.sspatcher;

public interface FlagListener {
	public void onResult(boolean flag);
}
