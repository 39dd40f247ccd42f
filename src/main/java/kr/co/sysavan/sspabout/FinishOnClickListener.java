/*
 * Closes the AboutActivity it was built with whenever the bound view, the back button, is clicked.
 */
package kr.co.sysavan.sspabout;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final AboutActivity activity;

    FinishOnClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
