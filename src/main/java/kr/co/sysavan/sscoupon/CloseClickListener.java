package kr.co.sysavan.sscoupon;

import android.view.View;

/**
 * OK on the "loading failed" page: closes the coupon window.
 */
class CloseClickListener implements View.OnClickListener {
	final SSCouponWebView view;

	CloseClickListener(SSCouponWebView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.callback != null) {
			view.callback.onCloseRequested();
		}
	}
}
