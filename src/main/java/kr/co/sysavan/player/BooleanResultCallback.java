/*
 * Single-flag result callback: true on success, false otherwise.
 */
package kr.co.sysavan.player;

public interface BooleanResultCallback {
	void onResult(boolean success);
}
