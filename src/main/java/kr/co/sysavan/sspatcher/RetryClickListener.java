/*
 * Retry button of the connection-failure dialog; calls start on the patcher to run the checks
 * again.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
    final ConnectionCheckTask task;

    RetryClickListener(ConnectionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.patcher.start();
    }
}
