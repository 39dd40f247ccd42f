/*
 * View click handler for the close control of an in-layout popup: records the close on the item,
 * removes the popup layout from the patcher, then reports false to any close listener.
 */
package kr.co.sysavan.sspatcher;

import android.view.View;
import android.widget.RelativeLayout;

class CloseViewClickListener implements View.OnClickListener
{
    final Patcher patcher;
    final ScheduledDialog item;
    final RelativeLayout layout;

    CloseViewClickListener(Patcher patcher, ScheduledDialog item, RelativeLayout layout) {
        this.patcher = patcher;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        item.onCloseClicked();
        patcher.removePopup(layout);
        if (patcher.closeListener != null) {
            patcher.closeListener.onResult(false);
        }
    }
}
