/*
 * Toggles the walkthrough's privacy agreement when tapped and shows or hides its check mark.
 * postStartCheck runs only when this tap turns the privacy agreement on while the policy is
 * already agreed.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;

class WalkThroughSecondToggleListener implements View.OnClickListener {

    final WalkThroughActivity activity;

    WalkThroughSecondToggleListener(WalkThroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.isPrivacyAgreed = !activity.isPrivacyAgreed;
        if (activity.isPrivacyAgreed) {
            AppUtils.setViewAlpha(activity.privacyCheck, 1.0f);
            activity.privacyCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's layout space, so the screen does not shift.
            activity.privacyCheck.setVisibility(View.INVISIBLE);
        }

        if (activity.isPolicyAgreed && activity.isPrivacyAgreed) {
            activity.postStartCheck();
        }
    }

}
