/*
 * Dialog button handler that calls MainActivity.retry, the same action MainCancelListener takes
 * when a dialog is cancelled.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class MainRetryClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainRetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.retry();
    }
}
