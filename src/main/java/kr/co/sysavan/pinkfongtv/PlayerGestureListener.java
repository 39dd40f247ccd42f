package kr.co.sysavan.pinkfongtv;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Single tap toggles play and pause. Double tap toggles the nav bar.
 */
class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener
{
	PlayerControls controller;
	
	PlayerGestureListener(PlayerControls controller) { super(); this.controller = controller; }
	
	@Override
	public boolean onDown(MotionEvent e)
	{
		// Returning true on down is required, or the detector won't report taps.
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
	    // onSingleTapConfirmed waits out the double-tap window, so a double tap never also toggles
	    // playback.
	    // isPlaying is true while paused (the play icon shows), as in ControlClickListener.
	    if (controller.isPlaying) { controller.activity.resumePlayback(); }
	    else { controller.activity.pausePlayback(); }
	    return true;
	}
	
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) { return false; }
	
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		if (controller.controlBarVisibility == ControlsVisibility.Show) { controller.animateNavBar(ControlsTransition.FromShowToHide, false); }
		else { controller.animateNavBar(ControlsTransition.FromHideToShow, true); }
		return true;
	}
}
