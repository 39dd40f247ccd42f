/*
 * Listener receiving a success flag and an untyped result object.
 */
package kr.co.sysavan.sspatcher;

public interface ObjectListener {
  public void onResult(boolean success, Object obj);
}
