/*
 * Dialog button handler with an empty body, so a click only closes the dialog, as the platform
 * does by default.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    final Patcher patcher;

    NoOpDialogClickListener(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
