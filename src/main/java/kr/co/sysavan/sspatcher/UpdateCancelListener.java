/*
 * Cancelling the update dialog logs the same cancel event as its cancel button and does nothing
 * else.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener
{
    final Patcher patcher;

    UpdateCancelListener(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        WebLogger.getInstance().logEventWithValue("patcher_update", "button", "cancel");
    }
}
