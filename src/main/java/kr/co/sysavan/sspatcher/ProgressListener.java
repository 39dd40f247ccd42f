/*
 * Receives progress as a current value out of a total.
 */
package kr.co.sysavan.sspatcher;

public interface ProgressListener {
    void onProgress(int progress, int total);
}
