package kr.co.sysavan.pinkfongtv;

import android.view.View;

/**
 * Replays the current parent content from the start.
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
	    if (controller.activity != null) { controller.activity.playContent(TicketManager.getInstance().parentInfo.content, false); }
	}
}
