/*
 * Listener delivering a success flag and a response string.
 */
package kr.co.sysavan.sspatcher;

public interface StringListener {
  public void onResult(boolean success, String responseText);
}
