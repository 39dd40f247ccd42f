package kr.co.sysavan.sscoupon;

/**
 * What the coupon web view asks of the window that hosts it (CouponDialog or SSCouponActivity).
 */
interface CouponWebCallback {
	/** Whether the back key may close the coupon window. */
	void setBackButtonEnabled(boolean enabled);

	/** The page or the OK button asks to close the coupon window. */
	void onCloseRequested();
}
