/*
 * Receives a success flag, a result object and the response's tag string.
 */
package kr.co.sysavan.sspatcher;

public interface TaggedObjectCallback {
	public void onResult(boolean success, Object responseObject, String tag);
}
