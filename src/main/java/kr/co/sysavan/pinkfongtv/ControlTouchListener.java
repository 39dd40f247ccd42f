/*
 * Touch handler for the full-screen touch area outside teacher mode. A finger down toggles both
 * bars together, showing them with auto-hide or hiding them without it, and places the touch icon
 * under the finger. Moves drag the icon and lifting the finger removes it.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.MotionEvent;
import android.view.View;

class ControlTouchListener implements View.OnTouchListener
{
	final PlayerControls owner;

	ControlTouchListener(PlayerControls owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{ 
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (this.owner.controlBarVisibility == ControlsVisibility.Show)
			{
				this.owner.animateControlBar(ControlsTransition.FromShowToHide, false);
				this.owner.animateNavBar(ControlsTransition.FromShowToHide, false);
			}
			else
			{
				this.owner.animateControlBar(ControlsTransition.FromHideToShow, true);
				this.owner.animateNavBar(ControlsTransition.FromHideToShow, true);
			}

			this.owner.showTouchIcon(true, (int)event.getX(), (int)event.getY());
		}
		else
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				this.owner.showTouchIcon(false, 0, 0); 
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				this.owner.showTouchIcon(true, (int)event.getX(), (int)event.getY());
			}

			return false;
		}

		// Consuming ACTION_DOWN is what makes the view deliver the following MOVE and UP events to
		// this listener.
		return true;
	}
}
