/*
 * Runnable that dismisses the given dialog when a handler runs it.
 */
package kr.co.sysavan.sscoupon;

class DismissTask implements Runnable {
	final CouponDialog dialog;
	
	DismissTask(CouponDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.dismiss();
	}
}
