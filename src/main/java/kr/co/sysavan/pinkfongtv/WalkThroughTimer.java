/*
 * A countdown that clears the activity's isExitPending flag when it runs out; ticks do nothing, so
 * only millisInFuture affects the outcome.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;

class WalkThroughTimer extends CountDownTimer {
	final WalkThroughActivity activity;
	
	WalkThroughTimer(WalkThroughActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// nothing to do
	}

	@Override
	public void onFinish() {
		activity.isExitPending = false;
	}
}
