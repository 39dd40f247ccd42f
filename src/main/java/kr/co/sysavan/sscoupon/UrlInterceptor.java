package kr.co.sysavan.sscoupon;

/**
 * 웹뷰내 페이지 이동시 호출할 리스너입니다.
 */
public interface UrlInterceptor {
	/**
	 * Called before the coupon web view loads a URL.
	 * @param view The WebView that is initiating the callback.
     * @param urlToBeLoaded The URL that is requested to load now.
     * @param method The HTTP method used.
     * @param postDataName The name of the posted form data.
     * @param postDataValue The value of the posted form data.
	 */
	boolean shouldOverrideUrl(SSCouponWebView view, String urlToBeLoaded,
			String method, String postDataName, String postDataValue);
}
