/*
 * Steps through a three-frame hint on each countdown tick, using the controller's shared
 * pendingIndex as the step counter, and clears the controller's lock on the fourth tick. The
 * counter must be at 0 before start; SwipeUnlockTouchListener resets it on a down event just
 * before starting unlockTimer.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class HintAnimationTimer extends CountDownTimer
{
    RelativeLayout hintLayout;
    ImageView hintFrame1, hintFrame2, hintFrame3;
    Animation hintAnimation;

	PlayerControls controller;
	
	HintAnimationTimer(PlayerControls controller, long millisInFuture, long countDownInterval, RelativeLayout hintLayout,
    		ImageView hintFrame1, ImageView hintFrame2, ImageView hintFrame3, Animation hintAnimation)
	{
		super(millisInFuture, countDownInterval);
		this.hintLayout = hintLayout;
        this.hintFrame1 = hintFrame1;
        this.hintFrame2 = hintFrame2;
        this.hintFrame3 = hintFrame3;
        this.hintAnimation = hintAnimation;
		this.controller = controller;
	}

	/**
	 * Finishing does nothing, so if the countdown ends before the counter reaches 4, the lock is
	 * not cleared here.
	 */
	@Override
	public void onFinish() { }

	@Override
	public void onTick(long millisUntilFinished)
	{
	    // Counting from 0, ticks give 1, 2, 3 and then 4. A fifth tick would give 5, match no case
	    // and change nothing.
	    controller.pendingIndex++;

	    switch (controller.pendingIndex)
	    {
	        case 1:
	        	hintLayout.setVisibility(View.VISIBLE);
	            hintFrame1.setVisibility(View.VISIBLE);
	            hintFrame2.setVisibility(View.GONE);
	            hintFrame3.setVisibility(View.GONE);
	            hintLayout.startAnimation(hintAnimation);
	            break;
	        case 2:
	            hintFrame1.setVisibility(View.GONE);
	            hintFrame2.setVisibility(View.VISIBLE);
	            hintFrame3.setVisibility(View.GONE);
	            hintLayout.startAnimation(hintAnimation);
	            break;
	        case 3:
	            hintFrame1.setVisibility(View.GONE);
	            hintFrame2.setVisibility(View.GONE);
	            hintFrame3.setVisibility(View.VISIBLE);
	            hintLayout.startAnimation(hintAnimation);
	            break;
	        case 4:
	            // Step 4 clears isLocked and cancels unlockTimer. The hint layout is hidden only
	            // when the control bar is Show; otherwise it stays visible.
	            controller.isLocked = false;
	            
	            if (controller.controlBarVisibility == ControlsVisibility.Show)
	            {
	            	hintLayout.setVisibility(View.GONE);
	            	controller.animateControlBar(ControlsTransition.FromShowToHide, false);
	            	controller.animateNavBar(ControlsTransition.FromShowToHide, false);
	            }
	            
	            controller.unlockTimer.cancel();
	            break;
	    }
	}
}
