/*
 * Shows a two-button alert with the stored message when run. Confirming goes to the app store,
 * while the second button and dismissal by back or an outside touch use listeners owned by
 * MainActivity.
 */
package kr.co.sysavan.pinkfongtv;

import androidx.appcompat.app.AlertDialog;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class ConfirmCancelDialogRunnable implements Runnable {

    final MainActivity activity;
    final String message;

    ConfirmCancelDialogRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ConfirmClickListener confirmClickListener = new ConfirmClickListener(this);
        // The dialog is built on the activity, so the activity must still be alive when this runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(message)
                .setPositiveButton(R.string.confirm, confirmClickListener)
                .setNegativeButton(R.string.cancel, activity.positiveClickListener)
                .setOnCancelListener(activity.cancelClickListener)
                .show();
    }
}
