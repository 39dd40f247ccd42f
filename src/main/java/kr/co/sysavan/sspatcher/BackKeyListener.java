/*
 * Handles the back key on an in-layout popup: on key release it records a close on the scheduled
 * dialog item, removes the popup layout and reports false to the patcher's close listener.
 */
package kr.co.sysavan.sspatcher;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

class BackKeyListener implements View.OnKeyListener
{
    final Patcher patcher;
    final ScheduledDialog item;
    final RelativeLayout layout;

    BackKeyListener(Patcher patcher, ScheduledDialog item, RelativeLayout layout) {
        this.patcher = patcher;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            // The back key is consumed on both press and release, but the close work runs only
            // once, on ACTION_UP.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                item.onCloseClicked();
                patcher.removePopup(layout);
                if (patcher.closeListener != null) {
                    patcher.closeListener.onResult(false);
                }
            }
        }
        return handled;
    }
}
