/*
 * Clears any click listener on the start button and locks pager swiping before continuing: the
 * KOREA region shows the start layout, every other region calls postStartCheck.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;

class WalkThroughNextClickListener implements View.OnClickListener {
	final WalkThroughActivity activity;
	
	WalkThroughNextClickListener(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startButton.setOnClickListener(null);
		activity.viewPager.disableSwipe();
		if (AppConfig.appRegion == AppRegion.KOREA) {
			activity.showStartLayout();
		} else {
			activity.postStartCheck();
		}
	}
}
