package kr.co.sysavan.sscoupon;

/**
 * 쿠폰 웹뷰의 결과를 전달받는 리스너입니다.
 */
public interface CouponListener {
	/** 잘못된 쿠폰 에러 코드 */
	public static String ERROR_INVALID_COUPON = "error_invalidcoupon";
	/** 기간 만료 에러 코드 */
	public static String ERROR_EXPIRED = "error_expired";
	/** 한도 소진 에러 코드 */
	public static String ERROR_NO_COUNT = "error_count0";
	/** 이미 사용한 쿠폰 에러 코드 */
	public static String ERROR_ALREADY_USED = "error_alreadyused";

	/**
	 * 쿠폰 등록 결과를 전달합니다.
	 * @param view 호출 webview
	 * @param coupon 등록된 쿠폰
	 * @param message 메시지
	 */
	public boolean onCouponApplied(SSCouponWebView view, Coupon coupon, String message);
	
	/**
	 * Called when a request for couponCode fails, with errorCode naming the error, as with the
	 * ERROR_ constants above.
	 */
	public boolean onRequestError(SSCouponWebView view, String couponCode, String errorCode);
	
	/** 쿠폰 창이 닫힐 때 호출됩니다. */
	public void onClose();
}
