/*
 * Confirm handler for ConfirmCancelDialogRunnable: pressing its button asks the Patcher singleton
 * to open the app store, whatever button id is passed.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

import kr.co.sysavan.sspatcher.Patcher;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ConfirmCancelDialogRunnable dialogRunnable;

    ConfirmClickListener(ConfirmCancelDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Patcher.getInstance().moveToAppStore();
    }
}
