/*
 * Animation callbacks for the control bar's slide, created fresh for each run by
 * PlayerControls.animateControlBar. On start it flags the bar as animating and makes it visible,
 * so a slide-out is drawn as well as a slide-in. On end it clears the flag, records the new
 * visibility, turns the bar INVISIBLE after a slide-out and, when autoHide is set, starts the 2500
 * ms hide countdown.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;
import android.view.animation.Animation;

class ControlAnimListener implements Animation.AnimationListener
{
	final PlayerControls owner;

	final ControlsTransition direction;
	final boolean autoHide;

	ControlAnimListener(PlayerControls owner, ControlsTransition direction, boolean autoHide)
	{
		this.owner = owner;
		this.direction = direction;

		this.autoHide = autoHide;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{ 
		this.owner.isControlBarAnimating = true;

		// When sliding in, the lock group shows while locked and the unlock group shows otherwise;
		// a slide-out leaves both groups as they are.
		if (this.direction == ControlsTransition.FromHideToShow && this.owner.isLocked)
		{ 
			this.owner.unlockControl.setVisibility(View.GONE);
			this.owner.lockControl.setVisibility(View.VISIBLE);
		}
		else if (this.direction == ControlsTransition.FromHideToShow && this.owner.isLocked == false)
		{
			this.owner.unlockControl.setVisibility(View.VISIBLE);
			this.owner.lockControl.setVisibility(View.GONE);
		}

		this.owner.controlBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{ 
		this.owner.isControlBarAnimating = false;

		if (this.direction == ControlsTransition.FromShowToHide)
		{
			this.owner.controlBarVisibility = ControlsVisibility.Hide;
			this.owner.controlBar.setVisibility(View.INVISIBLE);
		}
		else if (this.direction == ControlsTransition.FromHideToShow)
		{
			this.owner.controlBarVisibility = ControlsVisibility.Show;  
		}

		if (this.autoHide)
		{
			this.owner.startHideControlTimer(false);
		}
	}
}
