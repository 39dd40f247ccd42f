/*
 * Callback carrying a success flag, a response string and a tag object.
 */
package kr.co.sysavan.sspatcher;

public interface TaggedResultCallback {
  public void onResult(boolean success, String response, Object tag);
}
