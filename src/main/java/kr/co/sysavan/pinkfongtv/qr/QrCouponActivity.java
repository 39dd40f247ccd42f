/*
 * Activity with no screen of its own. It asks DeepLinkHandler.buildIapIntent for an intent derived
 * from the launch intent, falls back to IntroActivity when that returns null, starts the result
 * and finishes.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kr.co.sysavan.pinkfongtv.DeepLinkHandler;
import kr.co.sysavan.pinkfongtv.IntroActivity;

public class QrCouponActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = DeepLinkHandler.getInstance().buildIapIntent(getIntent(), this);

		if(intent == null) {
			intent = new Intent(this, IntroActivity.class);
		}
		
		startActivity(intent);
		finish();
	}
}
