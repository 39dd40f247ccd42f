/*
 * Listener receiving one boolean result.
 */
package kr.co.sysavan.sspatcher;

public interface SimpleFlagListener {
	public void onResult(boolean flag);
}
