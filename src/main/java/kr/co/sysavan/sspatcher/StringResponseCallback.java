/*
 * Receives the raw outcome of an HTTP request; HttpRequestTask sends true with the body or false
 * with null.
 */
package kr.co.sysavan.sspatcher;

public interface StringResponseCallback {
	public void onResult(boolean success, String responseString);
}
