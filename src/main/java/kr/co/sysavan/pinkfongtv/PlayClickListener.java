package kr.co.sysavan.pinkfongtv;

import android.view.View;

/**
 * A tap on the preview notice pauses playback and shows the subscribe popup (parent page or resume).
 */
class PlayClickListener implements View.OnClickListener
{
	PlayerControls controller;
	
	PlayClickListener(PlayerControls controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v)
	{
	    // The null check skips the click when no activity is attached.
	    if (controller.activity != null) { controller.activity.showDialog(TicketManager.getInstance().parentInfo.subscribeSmartmomImg, false); }
	}
}
