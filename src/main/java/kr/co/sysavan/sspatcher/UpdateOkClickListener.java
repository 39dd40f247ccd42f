/*
 * OK button handler for the update dialog; logs an ok event and sends the user to the app store
 * through the patcher.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class UpdateOkClickListener implements DialogInterface.OnClickListener
{
    final Patcher patcher;

    UpdateOkClickListener(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebLogger.getInstance().logEventWithValue("patcher_update", "button", "ok");
        patcher.moveToAppStore();
    }
}
