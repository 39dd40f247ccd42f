/*
 * Gives five control-bar touch areas a pressed look by swapping each area's icons, and hides the
 * bars when the finger lifts. One listener serves all five areas and tells them apart by view id.
 * The third area has four icons, and which ones show depends on the controller's isPlaying flag.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ControlTouchListener2 implements View.OnTouchListener
{
    RelativeLayout firstTouchArea, secondTouchArea, thirdTouchArea, fourthTouchArea, fifthTouchArea;
    ImageView firstIconOn, firstIconOff, secondIconOn, secondIconOff, thirdIconA, thirdIconB,
	            thirdIconC, thirdIconD, fourthIconOn, fourthIconOff, fifthIconOn, fifthIconOff;
	PlayerControls controller;
	
	/**
	 * Every argument must be non-null, because move and up events set visibility on all twelve
	 * icons whichever area was touched.
	 */
	ControlTouchListener2(PlayerControls controller, RelativeLayout firstTouchArea, ImageView firstIconOn, ImageView firstIconOff, RelativeLayout secondTouchArea, ImageView secondIconOn, ImageView secondIconOff,
			RelativeLayout thirdTouchArea, ImageView thirdIconA, ImageView thirdIconB, ImageView thirdIconC, ImageView thirdIconD, RelativeLayout fourthTouchArea, ImageView fourthIconOn, ImageView fourthIconOff,
			RelativeLayout fifthTouchArea, ImageView fifthIconOn, ImageView fifthIconOff)
	{
		this.controller = controller;
        this.firstTouchArea = firstTouchArea; this.firstIconOn = firstIconOn; this.firstIconOff = firstIconOff;
        this.secondTouchArea = secondTouchArea; this.secondIconOn = secondIconOn; this.secondIconOff = secondIconOff;
        this.thirdTouchArea = thirdTouchArea; this.thirdIconA = thirdIconA; this.thirdIconB = thirdIconB; this.thirdIconC = thirdIconC; this.thirdIconD = thirdIconD;
        this.fourthTouchArea = fourthTouchArea; this.fourthIconOn = fourthIconOn; this.fourthIconOff = fourthIconOff;
        this.fifthTouchArea = fifthTouchArea; this.fifthIconOn = fifthIconOn; this.fifthIconOff = fifthIconOff;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// While the control bar is Hide, touches change nothing here. False is returned in every
		// case, so the view's own touch handling, such as a click listener, still runs.
		if (controller.controlBarVisibility != ControlsVisibility.Hide)
		{
			// Every event while the bar is not hidden, moves included, calls both hide-timer
			// starters with true before any icon changes.
			controller.startHideControlTimer(true);
			controller.startHideNavTimer(true);

			final int action = event.getAction();
			final int id = v.getId();
			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
					// A down event marks only the touched area as pressed. Ids are compared first
					// to fifth, so the first match wins.
					if (id == firstTouchArea.getId()) { firstIconOn.setVisibility(View.GONE); firstIconOff.setVisibility(View.VISIBLE); }
					else if (id == secondTouchArea.getId()) { secondIconOn.setVisibility(View.GONE); secondIconOff.setVisibility(View.VISIBLE); }
					else if (id == thirdTouchArea.getId())
					{
						// Here the third area hides only one pair of its icons: A and B when
						// isPlaying is true, C and D otherwise.
						if (controller.isPlaying)
						{
							thirdIconA.setVisibility(View.GONE);
				            thirdIconB.setVisibility(View.GONE);
						}
						else
						{
							thirdIconC.setVisibility(View.GONE);
				            thirdIconD.setVisibility(View.GONE);
						}
					}
					else if (id == fourthTouchArea.getId()) { fourthIconOn.setVisibility(View.GONE); fourthIconOff.setVisibility(View.VISIBLE); }
					else if (id == fifthTouchArea.getId()) { fifthIconOn.setVisibility(View.GONE); fifthIconOff.setVisibility(View.VISIBLE); }
					break;
				case MotionEvent.ACTION_MOVE:
				// Move and up share the reset below. ACTION_CANCEL and other actions match no case
				// and leave the icons as they are.
				case MotionEvent.ACTION_UP:
					// The reset returns every area to its resting icons, which clears a press left
					// on another area. The third area rests on C when isPlaying is true and on A
					// otherwise.
					firstIconOn.setVisibility(View.VISIBLE); firstIconOff.setVisibility(View.GONE);
		            secondIconOn.setVisibility(View.VISIBLE); secondIconOff.setVisibility(View.GONE);
		            if (controller.isPlaying) { thirdIconA.setVisibility(View.GONE); thirdIconB.setVisibility(View.GONE); thirdIconC.setVisibility(View.VISIBLE); thirdIconD.setVisibility(View.GONE); }
		            else { thirdIconA.setVisibility(View.VISIBLE); thirdIconB.setVisibility(View.GONE); thirdIconC.setVisibility(View.GONE); thirdIconD.setVisibility(View.GONE); }
		            fourthIconOn.setVisibility(View.VISIBLE); fourthIconOff.setVisibility(View.GONE);
		            fifthIconOn.setVisibility(View.VISIBLE); fifthIconOff.setVisibility(View.GONE);

		            // A move then marks the touched area as pressed again, so during a drag only
		            // that area looks pressed. The pointer position is never checked. An up
		            // instead animates both bars from shown to hidden.
		            if (action == MotionEvent.ACTION_MOVE)
					{
						if (id == firstTouchArea.getId()) { firstIconOn.setVisibility(View.GONE); firstIconOff.setVisibility(View.VISIBLE); }
						else if (id == secondTouchArea.getId()) { secondIconOn.setVisibility(View.GONE); secondIconOff.setVisibility(View.VISIBLE); }
						else if (id == thirdTouchArea.getId())
						{
							// The pressed third icon is D when isPlaying is true and B otherwise,
							// pairing with the resting icons C and A.
							if (controller.isPlaying)
							{
								thirdIconA.setVisibility(View.GONE);
					            thirdIconB.setVisibility(View.GONE);
					            thirdIconC.setVisibility(View.GONE);
					            thirdIconD.setVisibility(View.VISIBLE);
							}
							else
							{
								thirdIconA.setVisibility(View.GONE);
					            thirdIconB.setVisibility(View.VISIBLE);
					            thirdIconC.setVisibility(View.GONE);
					            thirdIconD.setVisibility(View.GONE);
							}
						}
						else if (id == fourthTouchArea.getId()) { fourthIconOn.setVisibility(View.GONE); fourthIconOff.setVisibility(View.VISIBLE); }
						else if (id == fifthTouchArea.getId()) { fifthIconOn.setVisibility(View.GONE); fifthIconOff.setVisibility(View.VISIBLE); }
					}
					else { controller.animateControlBar(ControlsTransition.FromShowToHide, false); controller.animateNavBar(ControlsTransition.FromShowToHide, false); }
					break;
			}
		}
		return false;
	}
}
