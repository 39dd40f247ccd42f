/*
 * Starts MainActivity and finishes the walkthrough; the flags bring back an existing MainActivity
 * in the task, closing activities above it, instead of creating another.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Intent;

class MainLaunchRunnable implements Runnable {
	final WalkThroughActivity activity;

	MainLaunchRunnable(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	} 
}
