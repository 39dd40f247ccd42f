/*
 * Raw HTTP outcome: a success flag and the response body, which is null on failure.
 */
package kr.co.sysavan.player;

public interface StringCallback2 {
	public void onResult(boolean success, String resultString);
}
