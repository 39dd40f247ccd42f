/*
 * Dialog button that accepts a scheduled dialog: marks it OK, reports true to any close listener,
 * then opens the stored URL. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
 * the application context.
 */
package kr.co.sysavan.sspatcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenLinkClickListener implements DialogInterface.OnClickListener
{
    final Patcher patcher;
    final ScheduledDialog item;
    final String url;

    OpenLinkClickListener(Patcher patcher, ScheduledDialog item, String url) {
        this.patcher = patcher;
        this.item = item;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.onOkClicked();
        if (patcher.closeListener != null) {
            patcher.closeListener.onResult(true);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        patcher.application.startActivity(intent);
    }
}
