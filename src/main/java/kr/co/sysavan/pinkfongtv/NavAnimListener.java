/*
 * Animation callbacks for the navigation bar's slide, built for each run by
 * PlayerControls.animateNavBar on the unlocked path. The animating flag brackets the run, the
 * recorded visibility changes only at the end, and autoHide restarts the navigation hide
 * countdown.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;
import android.view.animation.Animation;

class NavAnimListener implements Animation.AnimationListener
{
	final PlayerControls owner;

	final ControlsTransition direction;
	final boolean autoHide;

	NavAnimListener(PlayerControls owner, ControlsTransition direction, boolean autoHide)
	{
		this.owner = owner;
		this.direction = direction;
		this.autoHide = autoHide;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{ 
		this.owner.isNavBarAnimating = true;
		// The bar is made visible for both directions so that a slide-out is drawn too;
		// onAnimationEnd sets it INVISIBLE afterwards.
		this.owner.navigationBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{ 
		this.owner.isNavBarAnimating = false;

		if (this.direction == ControlsTransition.FromShowToHide)
		{
			this.owner.navBarVisibility = ControlsVisibility.Hide;
			this.owner.navigationBar.setVisibility(View.INVISIBLE);
		}
		else if (this.direction == ControlsTransition.FromHideToShow)
		{
			this.owner.navBarVisibility = ControlsVisibility.Show;  
		}

		if (this.autoHide)
		{
			this.owner.startHideNavTimer(false);
		}
	}
}
