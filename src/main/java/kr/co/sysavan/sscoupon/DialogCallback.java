/*
 * Bridges web view callbacks to a dialog: back-button changes set its cancelable flag, and close
 * requests post a dismiss.
 */
package kr.co.sysavan.sscoupon;

class DialogCallback implements CouponWebCallback {
	final CouponDialog dialog;
	
	DialogCallback(CouponDialog dialog) {
		this.dialog = dialog;
	}

	public void setBackButtonEnabled(boolean enabled) {
		dialog.cancelable = enabled;
	}

	public void onCloseRequested() {
		dialog.dismissAsync();
	}
}
