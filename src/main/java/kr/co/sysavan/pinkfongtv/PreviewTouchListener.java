/*
 * Teacher-mode touch handler that hands every event to PlayerControls.gestureDetector, which
 * initTouchControls creates before installing this listener.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener
{
	final PlayerControls owner;

	PreviewTouchListener(PlayerControls owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return this.owner.gestureDetector.onTouchEvent(event); 
	}

}
