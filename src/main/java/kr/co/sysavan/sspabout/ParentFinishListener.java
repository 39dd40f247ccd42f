/*
 * Closes the AboutParentActivity it was built with whenever the bound back button is clicked.
 */
package kr.co.sysavan.sspabout;

import android.view.View;

class ParentFinishListener implements View.OnClickListener {
    final AboutParentActivity activity;

    ParentFinishListener(AboutParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
