/*
 * Broadcast receiver that first updates the stored network state, then redraws MainActivity's tab
 * fragments so they read the updated state.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils.updateNetworkState();

		activity.refreshTabFragments();
	}
}
