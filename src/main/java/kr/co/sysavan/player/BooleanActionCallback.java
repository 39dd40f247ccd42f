/*
 * Callback reporting only whether an asynchronous action succeeded or failed.
 */
package kr.co.sysavan.player;

public interface BooleanActionCallback {
	void onResult(boolean success);
}
