/*
 * Opens the coupon dialog when the coupon button is tapped: it logs the click, sets up the coupon
 * request with one URL listener and one coupon listener, and opens the dialog for the fragment's
 * activity.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.view.View;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.sscoupon.CouponManager;
import kr.co.sysavan.sscoupon.CouponUrlParams;

class CouponClickListener implements View.OnClickListener {
	final ParentPageFragment owner;
	final View parentView;

	CouponClickListener(ParentPageFragment owner, View parentView) {
		this.owner = owner;
		this.parentView = parentView;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.getInstance().sendButtonClickEvent("coupon");
		// Show coupon
		CouponUrlParams params = new CouponUrlParams();
		params.setAuto(false);
		params.setPartner("sysavan");
		params.setRegisterListener(new CouponUrlListener(this));
		params.setPageListener(new CouponWebListener(this));
		// The dialog is stored on the fragment so that CouponUrlListener can dismiss it later, and
		// parentView is kept for CouponWebListener's toggle redraw.
		owner.couponDialog = CouponManager.showCouponDialog(owner.getActivity(), params);
	}
}
