/*
 * Same signature as CountCallback: a success flag paired with an integer count.
 */
package kr.co.sysavan.player;

public interface CountListener {
	public void onCount(boolean success, int count);
}
