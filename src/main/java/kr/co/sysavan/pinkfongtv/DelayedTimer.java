package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;

/**
 * Waits a fixed delay, then plays the previous (true) or next (false) song. Ticks are ignored.
 */
class DelayedTimer extends CountDownTimer
{
	boolean resumeOnFinish;
	PlayerControls controller;
	
	DelayedTimer(PlayerControls controller, long millisInFuture, long countDownInterval, boolean resumeOnFinish) { super(millisInFuture, countDownInterval); this.controller = controller; this.resumeOnFinish = resumeOnFinish; }
	
	@Override
	public void onFinish() { PlayerControls.sHandler.post(new FinishedTimerTask(this)); }
	
	@Override
	public void onTick(long millisUntilFinished) { ; }
}
