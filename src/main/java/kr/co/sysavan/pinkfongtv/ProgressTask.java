/*
 * One step of the progress loop: it refreshes progress during playback when not seeking, then
 * posts ProgressRepostTask. The loop stops once the activity is null or finishing.
 */
package kr.co.sysavan.pinkfongtv;

class ProgressTask implements Runnable
{
	final PlayerControls owner;

	ProgressTask(PlayerControls owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (this.owner.activity != null && this.owner.activity.isFinishing() == false)
		{
			if (this.owner.activity.getLoadState() == LoadState.Play && this.owner.isSeeking == false)
			{
				this.owner.updateProgress(true);	
			}

			PlayerControls.sHandler.post(new ProgressRepostTask(this));
		}
	}
}
