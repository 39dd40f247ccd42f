/*
 * When a scheduled dialog is cancelled, records the close on the item and reports false to the
 * patcher's close listener if one is set.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener
{
    final Patcher patcher;
    final ScheduledDialog item;

    CancelDialogListener(Patcher patcher, ScheduledDialog item) {
        this.patcher = patcher;
        this.item = item;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.debug("sspatcher", "cancel");
        item.onCloseClicked();
        if (patcher.closeListener != null) {
            patcher.closeListener.onResult(false);
        }
    }
}
