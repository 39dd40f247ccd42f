package kr.co.sysavan.pinkfongtv;

/**
 * Runs on the handler and applies the delayed timer's resume-or-stop choice.
 */
class FinishedTimerTask implements Runnable
{
	DelayedTimer timer;
	
	FinishedTimerTask(DelayedTimer timer) { this.timer = timer; }
	
	@Override
	public void run()
	{
	    if (timer.resumeOnFinish) { timer.controller.activity.resumePlayback(); }
	    else { timer.controller.activity.stopPlayback(); }
	}
}
