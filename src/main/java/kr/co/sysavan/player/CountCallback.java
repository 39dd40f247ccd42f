/*
 * Receives a success flag and a count; CountResponseParser passes 0 on failure.
 */
package kr.co.sysavan.player;

public interface CountCallback {
	public void onCount(boolean success, int count);
}
