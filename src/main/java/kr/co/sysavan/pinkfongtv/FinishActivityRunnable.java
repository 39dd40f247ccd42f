/*
 * Closes the held TvPlayerActivity when run, so finishing the player can be queued as a task.
 */
package kr.co.sysavan.pinkfongtv;

class FinishActivityRunnable implements Runnable {
    final TvPlayerActivity playerActivity;

    FinishActivityRunnable(TvPlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void run() {
		playerActivity.finish();
	}
}
