/*
 * Receives a success flag, a result and a tag; JsonKeyCallback passes the nested JSON as a string.
 */
package kr.co.sysavan.sspatcher;

public interface TaggedResultListener {
	public void onResult(boolean success, Object result, String tag);
}
