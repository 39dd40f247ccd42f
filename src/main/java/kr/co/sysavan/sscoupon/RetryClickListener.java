package kr.co.sysavan.sscoupon;

import android.view.View;

/**
 * Retry on the "loading failed" page: hides it and loads the page that failed again.
 */
class RetryClickListener implements View.OnClickListener {
	final SSCouponWebView view;

	RetryClickListener(SSCouponWebView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setLoadingFailPageVisible(false);
		String url = view.getCurrentUrl();
		if (url != null) {
			view.loadUrl(url, false);
		}
	}
}
