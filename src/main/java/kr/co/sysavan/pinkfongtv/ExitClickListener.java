/*
 * Confirm handler for ConfirmDialogRunnable: it opens the app store, then sends the activity's
 * task to the back and finishes it.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;
import android.os.Process;

import kr.co.sysavan.sspatcher.Patcher;

class ExitClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialogRunnable dialogRunnable;

    ExitClickListener(ConfirmDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Patcher.getInstance().moveToAppStore();
        dialogRunnable.activity.moveTaskToBack(true);
        dialogRunnable.activity.finish();
        // Kill comes last so the store request and finish are issued first; nothing after this
        // line runs.
        Process.killProcess(Process.myPid());
    }
}
