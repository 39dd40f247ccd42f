/*
 * Sets the fade-in and fade-out transition as the about screen pauses, in place of the default
 * animation.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspabout.AboutParentActivity;

public class AboutActivity extends AboutParentActivity {
	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		super.onPause();
	}
}
