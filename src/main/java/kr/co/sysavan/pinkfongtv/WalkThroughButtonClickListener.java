/*
 * Forwards every click to the activity's goToNextPage and holds no state of its own.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;

class WalkThroughButtonClickListener implements View.OnClickListener {
	final WalkThroughActivity activity;

	WalkThroughButtonClickListener(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToNextPage();
	}

}
