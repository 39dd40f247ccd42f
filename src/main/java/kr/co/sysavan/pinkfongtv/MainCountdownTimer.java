/*
 * Countdown whose only effect is to clear MainActivity's exitPressed flag once the given time has
 * passed; the interval ticks do nothing.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;

class MainCountdownTimer extends CountDownTimer {

	final MainActivity activity;

	MainCountdownTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		activity.exitPressed = false;
	}
}
