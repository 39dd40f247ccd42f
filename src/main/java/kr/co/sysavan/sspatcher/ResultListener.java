/*
 * Callback that receives a single boolean result value.
 */
package kr.co.sysavan.sspatcher;

public interface ResultListener {
    void onResult(boolean result);
}
