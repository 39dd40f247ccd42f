/*
 * When run, shows a toast with the network_not_good string resource through AppUtils, so the
 * warning can be queued as a task.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class NetworkWarningRunnable implements Runnable {
    final TvPlayerActivity playerActivity;

    NetworkWarningRunnable(TvPlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void run() {
        AppUtils.showToast(R.string.network_not_good);
	}
}
