/*
 * Implements PushDelegate so that register, unregister and persistToken do nothing. initialize
 * only saves an empty device token through PushConfig, using the application context.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

public class NoOpPushListener implements PushDelegate {

	public NoOpPushListener() {
	}

	@Override
	public void register(Context context) {
	}

	@Override
	public void unregister(Context context) {
	}

	@Override
	public void persistToken(Context context) {
	}

	@Override
	public void initialize(Context context, PushBuilder builder) {
		PushConfig.saveDeviceToken(context.getApplicationContext(), "");
	}

}
