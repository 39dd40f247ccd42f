/*
 * Runs on sHandler when a NavAnimTimer ends and applies the same state changes as
 * NavAnimListener.onAnimationEnd. It leaves the bar's view visibility alone, since the locked path
 * has already set it to GONE.
 */
package kr.co.sysavan.pinkfongtv;

class NavAnimEndTask implements Runnable
{
	final NavAnimTimer timer;

	NavAnimEndTask(NavAnimTimer timer)
	{
		this.timer = timer; 
	}

	@Override
	public void run()
	{
		this.timer.owner.isNavBarAnimating = false;

		if (this.timer.direction == ControlsTransition.FromShowToHide)
		{
			this.timer.owner.navBarVisibility = ControlsVisibility.Hide;
		}
		else if (this.timer.direction == ControlsTransition.FromHideToShow)
		{
			this.timer.owner.navBarVisibility = ControlsVisibility.Show;
		}

		if (this.timer.autoHide)
		{
			this.timer.owner.startHideNavTimer(false);
		}
	}
}
