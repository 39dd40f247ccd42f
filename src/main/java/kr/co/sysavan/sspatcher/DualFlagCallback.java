/*
 * Callback reporting whether an operation succeeded, plus one extra boolean result.
 */
package kr.co.sysavan.sspatcher;

public interface DualFlagCallback {
  public void onResult(boolean success, boolean flag);
}
