package kr.co.sysavan.pinkfongtv;

/**
 * Runs on the handler and moves in the playlist: back (true) plays the previous song, next (false)
 * the next one.
 */
class FinishedTimerTask implements Runnable
{
	DelayedTimer timer;
	
	FinishedTimerTask(DelayedTimer timer) { this.timer = timer; }
	
	@Override
	public void run()
	{
	    if (timer.resumeOnFinish) { timer.controller.activity.playPreviousSong(); }
	    else { timer.controller.activity.playNextSong(); }
	}
}
