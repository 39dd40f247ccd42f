/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package kr.co.sysavan.sspatcher;

public interface CompleteCallback {
    void onComplete();
}
