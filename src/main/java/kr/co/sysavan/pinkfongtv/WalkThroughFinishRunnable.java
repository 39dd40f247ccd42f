/*
 * Stores false under the showWalkThrough preference key, then calls the activity's finishDelayed.
 */
package kr.co.sysavan.pinkfongtv;

class WalkThroughFinishRunnable implements Runnable {
	final WalkThroughActivity activity;
	
	WalkThroughFinishRunnable(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppUtils.putBooleanPref("showWalkThrough", false);
		activity.finishDelayed();
	}
}
