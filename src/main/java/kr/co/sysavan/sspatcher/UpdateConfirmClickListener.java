/*
 * Confirm button of the update dialog: logs an ok event, then has the patcher open the app store.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener
{
    final Patcher patcher;

    UpdateConfirmClickListener(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebLogger.getInstance().logEventWithValue("patcher_update", "button", "ok");
        patcher.moveToAppStore();
    }
}
