/*
 * Exit button of the connection-failure dialog; closes the app through the patcher, using its
 * activity.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
    final ConnectionCheckTask task;

    ExitClickListener(ConnectionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.patcher.exitApp(task.patcher.activity);
    }
}
