/*
 * Countdown of 2500 ms started by PlayerControls.startHideNavTimer. On finish it toggles the
 * navigation bar from its recorded visibility, and it does nothing while that state is None.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;

class NavHideTimer extends CountDownTimer
{
	final PlayerControls owner;

	NavHideTimer(PlayerControls owner, long millisInFuture, long countDownInterval)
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
		if (this.owner.navBarVisibility == ControlsVisibility.Show)
		{
			this.owner.animateNavBar(ControlsTransition.FromShowToHide, false);
		}
		else if (this.owner.navBarVisibility == ControlsVisibility.Hide)
		{
			this.owner.animateNavBar(ControlsTransition.FromHideToShow, false);
		}
	}
}
