/*
 * Cancelling the connection-failure dialog exits the app through the patcher, using the activity
 * held by the check task.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class ConnectionCancelListener implements DialogInterface.OnCancelListener
{
    final ConnectionCheckTask task;

    ConnectionCancelListener(ConnectionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.patcher.exitApp(task.patcher.activity);
    }
}
