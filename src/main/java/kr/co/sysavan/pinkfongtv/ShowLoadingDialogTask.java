/*
 * Shows the cover's loading dialog, building it once and reusing it. The dialog is indeterminate
 * and cannot be cancelled by the user.
 */
package kr.co.sysavan.pinkfongtv;

import android.app.ProgressDialog;
import android.content.Context;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class ShowLoadingDialogTask implements Runnable {

    final CoverActivity activity;
    final Context context;

    ShowLoadingDialogTask(CoverActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // ProgressDialog.show also displays the new dialog, so the check below only acts on a
        // reused dialog that was hidden.
        if (activity.progressDialog == null) {
            activity.progressDialog = ProgressDialog.show(context, "",
                    activity.getResources()
                            .getString(R.string.info_ready_to_start), true, false);
        }
        // Skipped while the activity is finishing, so the dialog is not shown on a closing screen.
        if (!activity.isFinishing() && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

}
