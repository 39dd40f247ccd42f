package kr.co.sysavan.pinkfongtv;

import android.widget.SeekBar;

class SeekListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
	PlayerControls controller;
	
	SeekListener(PlayerControls controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Progress is in seconds and seekPlayer takes milliseconds, so 42 becomes 42000. The seek
		// happens only after a user drag and only while loaded for play.
		if (controller.isSeeking && controller.activity.getLoadState() == LoadState.Play) { controller.activity.seekPlayer(seekBar.getProgress() * 1000); }
		controller.isSeeking = false;
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		controller.isSeeking = true;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (fromUser)
		{
			controller.startHideControlTimer(false);
			controller.startHideNavTimer(false);
		}
		// This mirrors progress to the position bar for every change, including changes made by
		// code.
		controller.playPosProgress.setProgress(progress);
	    
	    controller.updateProgress(false);
	}
}
