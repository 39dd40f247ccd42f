/*
 * Stands in for the navigation bar animation while the player is locked. It is a 700 ms countdown
 * whose end posts a NavAnimEndTask to the shared handler, carrying the direction and autoHide
 * given here.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;

class NavAnimTimer extends CountDownTimer
{
	final PlayerControls owner;

	final ControlsTransition direction;
	final boolean autoHide;

	NavAnimTimer(PlayerControls owner, long millisInFuture, long countDownInterval, ControlsTransition direction, boolean autoHide)
	{
		super(millisInFuture, countDownInterval);

		this.owner = owner;
		this.direction = direction;
		this.autoHide = autoHide;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		
	}

	@Override
	public void onFinish()
	{
		PlayerControls.sHandler.post(new NavAnimEndTask(this));
	}
}
