/*
 * Unlocks the player only while a press is held. A down resets the controller's pendingIndex and
 * starts unlockTimer; lifting, or dragging outside the view, cancels the timer and hides the
 * control panel. Returning true consumes every event, so the view keeps receiving moves and the
 * up.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class SwipeUnlockTouchListener implements View.OnTouchListener
{
	ImageView lockIcon, unlockIcon, control1, control2, control3;
	RelativeLayout controlPanel;
	PlayerControls controller;
	
	SwipeUnlockTouchListener(PlayerControls controller, ImageView lockIcon, ImageView unlockIcon,
			RelativeLayout controlPanel, ImageView control1, ImageView control2, ImageView control3)
	{
		this.controller = controller;
		this.lockIcon = lockIcon;
		this.unlockIcon = unlockIcon;
		this.controlPanel = controlPanel;
		this.control1 = control1;
		this.control2 = control2;
		this.control3 = control3;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		
	    switch (action)
	    {
	        case MotionEvent.ACTION_DOWN:
	            lockIcon.setVisibility(View.GONE);
	            unlockIcon.setVisibility(View.VISIBLE);
	            controller.startHideControlTimer(true);
	            controller.startHideNavTimer(true);
	            controller.pendingIndex = 0;
	            controller.unlockTimer.start();
	            AppUtils.showToast(R.string.play_unlock);
	            break;
			case MotionEvent.ACTION_MOVE:
            	lockIcon.setVisibility(View.GONE);
                unlockIcon.setVisibility(View.VISIBLE);
                // Inside means strictly between 0 and the view's width and height. At x 0, or at x
                // 250 on a 200-wide view, there is no break and the move falls through to the up
                // handling.
                if (x > 0 && x < v.getWidth() && y > 0 && y < v.getHeight()) { break; }
	        case MotionEvent.ACTION_UP:
	        	lockIcon.setVisibility(View.VISIBLE);
	            unlockIcon.setVisibility(View.GONE);
	            controller.unlockTimer.cancel();
	            controlPanel.setVisibility(View.GONE);
	            control1.setVisibility(View.GONE);
	            control2.setVisibility(View.GONE);
	            control3.setVisibility(View.GONE);
	            
	            // The bars are animated away only when shown, so a hidden bar is not animated
	            // again.
	            if (controller.controlBarVisibility == ControlsVisibility.Show)
	            {
	            	controller.animateControlBar(ControlsTransition.FromShowToHide, false);
	            	controller.animateNavBar(ControlsTransition.FromShowToHide, false);
	            }
	            
	            break;
	    }
		
		return true;
	}
}
