package kr.co.sysavan.sspatcher;

public interface CancelCallback {
    /**
     * Called when the work is cancelled.
     */
    void onCancel();
}
