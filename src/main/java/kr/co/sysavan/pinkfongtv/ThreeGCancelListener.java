/*
 * Ends the TvPlayerActivity through finishWithResult(false), whichever dialog button triggers it.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class ThreeGCancelListener implements DialogInterface.OnClickListener {
    final TvPlayerActivity activity;

    ThreeGCancelListener(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult(false);
    }
}
