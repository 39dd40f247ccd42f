/*
 * Shows a one-button alert that cannot be dismissed by back or an outside touch, so the only way
 * out is the confirm button, whose ExitClickListener opens the app store and ends the process.
 */
package kr.co.sysavan.pinkfongtv;

import androidx.appcompat.app.AlertDialog;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class ConfirmDialogRunnable implements Runnable {

    final MainActivity activity;
    final String message;

    ConfirmDialogRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ExitClickListener exitClickListener = new ExitClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(message)
                .setPositiveButton(R.string.confirm, exitClickListener)
                .setCancelable(false)
                .show();
    }
}
