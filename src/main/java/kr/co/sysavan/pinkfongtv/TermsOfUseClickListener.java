/*
 * On click, asks the walkthrough activity to open the terms of use page, passing its fixed address
 * through ServerSetting.url first.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;
import kr.co.sysavan.sspatcher.ServerSetting;

class TermsOfUseClickListener implements View.OnClickListener {
	final WalkThroughActivity activity;
	
	TermsOfUseClickListener(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openWebPage(ServerSetting.url("https://www.studio.example/termsofuse/"));
	}
}
