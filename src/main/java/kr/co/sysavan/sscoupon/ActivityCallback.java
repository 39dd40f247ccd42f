/*
 * Bridges web view callbacks to an activity: close requests finish it, and back-button changes are
 * ignored.
 */
package kr.co.sysavan.sscoupon;

class ActivityCallback implements CouponWebCallback {
	final SSCouponActivity activity;
	
	ActivityCallback(SSCouponActivity activity) {
		this.activity = activity;
	}

	public void setBackButtonEnabled(boolean enabled) {
	}

	public void onCloseRequested() {
		activity.finish();
	}
}
