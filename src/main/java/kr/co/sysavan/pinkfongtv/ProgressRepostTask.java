/*
 * The second half of the progress loop: it schedules PlayerControls.updateTask on the shared
 * handler again, one second later.
 */
package kr.co.sysavan.pinkfongtv;

class ProgressRepostTask implements Runnable
{
	final ProgressTask progressTask;

	ProgressRepostTask(ProgressTask progressTask)
	{
		this.progressTask = progressTask;
	}

	@Override
	public void run()
	{
		PlayerControls.sHandler.postDelayed(this.progressTask.owner.updateTask, 1000);
	}
}
