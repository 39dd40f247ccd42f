/*
 * When a dialog using this listener is cancelled, MainActivity retries, the same action its retry
 * button takes.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    MainCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.retry();
    }
}
