/*
 * Shows the activity's policyCheck while this view is focused, opaque once isPolicyAgreed is true
 * and half transparent before; losing focus hides it only while the policy is not agreed.
 */
package kr.co.sysavan.pinkfongtv;

import android.annotation.TargetApi;
import android.view.View;

class FirstButtonFocusListener implements View.OnFocusChangeListener {
	final WalkThroughActivity activity;
	
	FirstButtonFocusListener(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	@TargetApi(11)
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.policyCheck.setAlpha(activity.isPolicyAgreed ? 1f : 0.5f);
			activity.policyCheck.setVisibility(View.VISIBLE);
		} else {
			if (!activity.isPolicyAgreed) activity.policyCheck.setVisibility(View.INVISIBLE);
		}
	}
}
