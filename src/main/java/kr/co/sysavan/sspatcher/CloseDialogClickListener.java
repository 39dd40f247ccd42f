/*
 * Dialog button handler that records a close on the scheduled dialog item and, if a close listener
 * is set, reports false to it.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener
{
    final Patcher patcher;
    final ScheduledDialog item;

    CloseDialogClickListener(Patcher patcher, ScheduledDialog item) {
        this.patcher = patcher;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.debug("sspatcher", "close");
        item.onCloseClicked();
        if (patcher.closeListener != null) {
            patcher.closeListener.onResult(false);
        }
    }
}
