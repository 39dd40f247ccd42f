/*
 * Shows the activity's privacyCheck while this view is focused, opaque once isPrivacyAgreed is
 * true and half transparent before; losing focus hides it only while privacy is not agreed.
 */
package kr.co.sysavan.pinkfongtv;

import android.annotation.TargetApi;
import android.view.View;

class SecondButtonFocusListener implements View.OnFocusChangeListener {
	final WalkThroughActivity activity;
	
	SecondButtonFocusListener(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	@TargetApi(11)
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.privacyCheck.setAlpha(activity.isPrivacyAgreed ? 1f : 0.5f);
			activity.privacyCheck.setVisibility(View.VISIBLE);
		} else {
			if (!activity.isPrivacyAgreed) activity.privacyCheck.setVisibility(View.INVISIBLE);
		}
	}
}
