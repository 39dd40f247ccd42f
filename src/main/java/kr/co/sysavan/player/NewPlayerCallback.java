/*
 * Login result callback: overall success, and whether the player is new.
 */
package kr.co.sysavan.player;

public interface NewPlayerCallback {
	void onResult(boolean success, boolean isNewPlayer);
}
