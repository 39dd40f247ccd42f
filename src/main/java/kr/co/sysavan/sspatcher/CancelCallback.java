package kr.co.sysavan.sspatcher;

public interface CancelCallback {
    /**
     * Called when the patcher's start check is done and the app may go on.
     */
    void onCancel();
}
