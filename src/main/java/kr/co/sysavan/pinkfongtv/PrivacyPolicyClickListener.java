package kr.co.sysavan.pinkfongtv;

import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {
	final WalkThroughActivity activity;
	
	PrivacyPolicyClickListener(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Opens the privacy policy page through the activity.
		activity.openWebPage("https://www.studio.example/privacy/");
	}
}
