/*
 * One-shot countdown that PlayerControls.startHideControlTimer runs for 2500 ms. When it ends, it
 * flips the control bar to the opposite of its recorded visibility, and it does nothing while that
 * state is still None.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;

class ControlHideTimer extends CountDownTimer
{
	final PlayerControls owner;

	ControlHideTimer(PlayerControls owner, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);

		this.owner = owner;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
	}

	@Override
	public void onFinish()
	{
		if (this.owner.controlBarVisibility == ControlsVisibility.Show)
		{
			this.owner.animateControlBar(ControlsTransition.FromShowToHide, false);
		}
		else if (this.owner.controlBarVisibility == ControlsVisibility.Hide)
		{
			this.owner.animateControlBar(ControlsTransition.FromHideToShow, false);
		}
	}
}
