/*
 * Reacts to an applied coupon by its item id. An id containing "fonglish" unlocks teacher mode and
 * redraws the toggle row. An id containing "promo" starts a purchase of the matching ticket. The
 * close and error callbacks do nothing.
 */
package kr.co.sysavan.pinkfongtv.ui;

import kr.co.sysavan.pinkfongtv.TeacherModeManager;
import kr.co.sysavan.pinkfongtv.TicketManager;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.sscoupon.Coupon;
import kr.co.sysavan.sscoupon.CouponListener;
import kr.co.sysavan.sscoupon.SSCouponWebView;

class CouponWebListener implements CouponListener {
	final CouponClickListener parent;

	CouponWebListener(CouponClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onCouponApplied(SSCouponWebView view, Coupon coupon, String name) {
		// This branch is checked first, so an id containing both words only unlocks.
		if (coupon.itemId.contains("fonglish")) {
			TeacherModeManager.getInstance().unlockTeacherMode();
			parent.owner.setupEnglishToggle(parent.parentView);
		} else if (coupon.itemId.contains("promo")) {
			// Skips the first two underscore-separated parts of the item id
			String[] itemInfo = coupon.itemId.split("_");
			// Example: "x_promo_com_sku" splits into "x" and "promo", so the cut starts at 1 + 5 +
			// 2 = 8 and leaves "com_sku". The 2 covers the two underscores.
			String com_iap = coupon.itemId.substring(itemInfo[0].length() + itemInfo[1].length() + 2);
			for (Ticket product : TicketManager.getInstance().tickets) {
				// There is no break here, so every ticket whose iapId matches starts a purchase.
				if (product.iapId.equals(com_iap)) {
					parent.owner.purchaseProduct(product);
				}
			}
		}
		return false;
	}

	@Override
	public void onClose() {
	}

	@Override
	public boolean onRequestError(SSCouponWebView webview, String errMsg, String redirectURL) {
		return false;
	}
}
