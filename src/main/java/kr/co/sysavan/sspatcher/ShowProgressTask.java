/*
 * First step of a check. When notices are enabled, it shows a progress dialog, either a spinner or
 * a horizontal bar with a single step. It then moves to the airplane-mode check whether or not a
 * dialog was shown.
 */
package kr.co.sysavan.sspatcher;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable
{
    final Patcher patcher;

    ShowProgressTask(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void run() {
        if (patcher.noticeEnabled) {
            if (patcher.progressType == ProgressType.SpinType) {
                patcher.progressDialog = new ProgressDialog(patcher.activity);
                patcher.progressDialog.setMessage(patcher.application.getString(PatcherResourceIds.sspatcher_check_update));
            } else if (patcher.progressType == ProgressType.ProgressBarType) {
                patcher.progressDialog = new ProgressDialog(patcher.activity);
                patcher.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                patcher.progressDialog.setMax(1);
                patcher.progressDialog.setProgress(0);
                patcher.progressDialog.setMessage(patcher.application.getString(PatcherResourceIds.sspatcher_check_update));
            }
            // Touches outside the dialog do not dismiss it. The dialog is kept on the patcher so
            // later steps can fill or dismiss it.
            patcher.progressDialog.setCanceledOnTouchOutside(false);
            patcher.progressDialog.show();
        }
        patcher.setState(UpdateState.StateCheckAirplainMode);
    }
}
