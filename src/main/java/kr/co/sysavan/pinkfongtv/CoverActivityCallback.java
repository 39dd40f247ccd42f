/*
 * Forwards the patcher's completion to the cover activity's onPatcherComplete.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.sspatcher.CompleteCallback;

class CoverActivityCallback implements CompleteCallback {

    final CoverActivity activity;

    CoverActivityCallback(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.onPatcherComplete();
    }

}
