/*
 * Player load phases: render start moves LoadMovie to Play, and a key mismatch resets to
 * Undefined.
 */
package kr.co.sysavan.pinkfongtv;

public enum LoadState {
	Undefined,
	Ready,
	LoadMovie,
	Play,
}
