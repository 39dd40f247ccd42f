/*
 * Callback passing a success flag and an integer value, the same shape as IntCallback.
 */
package kr.co.sysavan.sspatcher;

public interface IntResultCallback {
  public void onResult(boolean success, int value);
}
