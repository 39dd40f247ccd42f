package kr.co.sysavan.pinkfongtv;

import android.view.animation.Animation;

/**
 * Listener of the hint pulse that HintAnimationTimer starts on the unlock bubble at each tick. The
 * timer itself switches the hint frames and hides nothing between ticks, so the pulse needs no
 * follow-up when it ends.
 */
class UnlockAnimListener implements Animation.AnimationListener
{
	final PlayerControls controller;

	UnlockAnimListener(PlayerControls controller)
	{
		this.controller = controller;
	}

	@Override
	public void onAnimationStart(Animation animation) { }

	/**
	 * Nothing to undo here, since the next tick of the timer starts the pulse again.
	 */
	@Override
	public void onAnimationEnd(Animation animation) { }

	@Override
	public void onAnimationRepeat(Animation animation) { }
}
