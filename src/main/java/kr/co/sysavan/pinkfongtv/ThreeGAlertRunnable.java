/*
 * Shows a yes/no alert with the threeg_download_alert message when run, and wires the supplied
 * click listeners to its two buttons. Because it is a Runnable, it can be posted to a handler so
 * that the dialog is built on that handler's thread.
 */
package kr.co.sysavan.pinkfongtv;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class ThreeGAlertRunnable implements Runnable {
    final TvPlayerActivity activity;
    final Activity context;
    final DialogInterface.OnClickListener yesListener;
    final DialogInterface.OnClickListener noListener;

    ThreeGAlertRunnable(TvPlayerActivity activity, final Activity context, final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener noListener) {
        this.activity = activity;
        this.context = context;
        this.yesListener = yesListener;
        this.noListener = noListener;
    }

    @Override
    public void run() {
        // setCancelable(false) blocks dismissal by the back button or by touching outside, so the
        // dialog ends only through one of its two buttons.
        new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setCancelable(false)
                .setMessage(R.string.threeg_download_alert)
                .setPositiveButton(R.string.yes, yesListener)
                .setNegativeButton(R.string.no, noListener)
                .show();
    }
}
