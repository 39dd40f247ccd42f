/*
 * Cancel button of the app-update dialog; it only logs a cancel event and leaves the update
 * undone.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class UpdateCancelClickListener implements DialogInterface.OnClickListener
{
    final Patcher patcher;

    UpdateCancelClickListener(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebLogger.getInstance().logEventWithValue("patcher_update", "button", "cancel");
    }
}
