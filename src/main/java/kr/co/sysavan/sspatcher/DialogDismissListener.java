/*
 * Dismissing the dialog this listener is attached to, by any means, ends the app through the
 * patcher's exitApp with the stored activity.
 */
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener
{
    final Patcher patcher;
    final Activity activity;

    DialogDismissListener(Patcher patcher, Activity activity) {
        this.patcher = patcher;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        patcher.exitApp(activity);
    }
}
