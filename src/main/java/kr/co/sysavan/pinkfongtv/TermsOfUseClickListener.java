package kr.co.sysavan.pinkfongtv;

import android.view.View;

class TermsOfUseClickListener implements View.OnClickListener {
	final WalkThroughActivity activity;
	
	TermsOfUseClickListener(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Opens the terms of use page through the activity.
		activity.openWebPage("https://www.studio.example/termsofuse/");
	}
}
