/*
 * Handles clicks for the home, back, play, next and lock buttons of the control bar, telling them
 * apart by view id. A click counts only while the bar's recorded state is not Hide. Every accepted
 * click, whatever its id, then cancels both auto-hide timers and slides both bars out without
 * restarting the countdown.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;
import android.widget.RelativeLayout;

class ControlClickListener implements View.OnClickListener
{
	final PlayerControls owner;

	final RelativeLayout homeLayout;
	final RelativeLayout backLayout;
	final RelativeLayout playLayout;
	final RelativeLayout nextLayout;
	final RelativeLayout lockLayout;

	ControlClickListener(PlayerControls owner, RelativeLayout homeView, RelativeLayout backView, RelativeLayout playView, RelativeLayout nextView, RelativeLayout lockView)
	{
		this.owner = owner;

		this.homeLayout = homeView;
		this.backLayout = backView;
		this.playLayout = playView;
		this.nextLayout = nextView;
		this.lockLayout = lockView;
	}

	@Override
	public void onClick(View v)
	{
		if (this.owner.controlBarVisibility != ControlsVisibility.Hide)
		{
			int id = v.getId();

			if (id == this.homeLayout.getId())
			{
				this.owner.activity.finishWithResult(false);
			}
			else if (id == this.backLayout.getId())
			{
				this.owner.startFadeTimer(true);
			}
			else if (id == this.playLayout.getId())
			{
				// isPlaying is true while paused (the play icon shows), so it resumes.
				if (this.owner.isPlaying)
				{
					this.owner.activity.resumePlayback();
				}
				else
				{
					this.owner.activity.pausePlayback(); 
				} 
			}
			else if (id == this.nextLayout.getId())
			{
				this.owner.startFadeTimer(false);
			}
			else if (id == this.lockLayout.getId())
			{
				// Locking swaps in the lock group and removes the navigation bar. Later
				// animateNavBar calls see isLocked and run a timer instead of an animation.
				this.owner.isLocked = true;

				this.owner.unlockControl.setVisibility(View.GONE);
				this.owner.lockControl.setVisibility(View.VISIBLE);
				this.owner.navigationBar.setVisibility(View.GONE);
			}


			this.owner.startHideControlTimer(true);
			this.owner.startHideNavTimer(true);

			this.owner.animateControlBar(ControlsTransition.FromShowToHide, false);
			this.owner.animateNavBar(ControlsTransition.FromShowToHide, false);
		}	
	}
}
