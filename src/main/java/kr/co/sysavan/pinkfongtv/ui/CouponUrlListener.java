/*
 * Intercepts URLs in the coupon page. When the current ticket code lacks "f" and the URL scheme
 * contains "promo", it stops the page, closes the coupon dialog if one is stored, and shows the
 * duplicate notice.
 */
package kr.co.sysavan.pinkfongtv.ui;

import kr.co.sysavan.pinkfongtv.TicketManager;
import kr.co.sysavan.sscoupon.SSCouponWebView;
import kr.co.sysavan.sscoupon.UrlInterceptor;

class CouponUrlListener implements UrlInterceptor {
	final CouponClickListener parent;

	CouponUrlListener(CouponClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean shouldOverrideUrl(SSCouponWebView view, String url, String scheme, String host, String path) {
		boolean ret = false;
		if (!TicketManager.getInstance().buildTicketCode().contains("f") && scheme.contains("promo")) {
			ret = true;
			view.stopLoading();
			// The stored dialog is null until CouponClickListener sets it. Every other URL returns
			// false.
			if (parent.owner.couponDialog != null) {
				parent.owner.couponDialog.dismissAsync();
			}
			parent.owner.showDuplicateDialog();
		}
		return ret;
	}
}
