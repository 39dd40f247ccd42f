/*
 * Toggles the walkthrough's policy agreement when tapped and shows or hides its check mark.
 * postStartCheck runs only when this tap turns the policy agreement on while privacy is already
 * agreed.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;

class WalkThroughFirstToggleListener implements View.OnClickListener {

    final WalkThroughActivity activity;

    WalkThroughFirstToggleListener(WalkThroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.isPolicyAgreed = !activity.isPolicyAgreed;
        if (activity.isPolicyAgreed) {
            AppUtils.setViewAlpha(activity.policyCheck, 1.0f);
            activity.policyCheck.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's layout space, so the screen does not shift.
            activity.policyCheck.setVisibility(View.INVISIBLE);
        }

        if (activity.isPolicyAgreed && activity.isPrivacyAgreed) {
            activity.postStartCheck();
        }
    }

}
