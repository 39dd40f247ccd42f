/*
 * Callback reporting whether logout finished successfully.
 */
package kr.co.sysavan.player;

public interface LogoutCallback {
	void onResult(boolean success);
}
