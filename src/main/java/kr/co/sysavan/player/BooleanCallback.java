/*
 * Callback that carries a single success flag for a finished operation.
 */
package kr.co.sysavan.player;

public interface BooleanCallback {
	void onResult(boolean success);
}
