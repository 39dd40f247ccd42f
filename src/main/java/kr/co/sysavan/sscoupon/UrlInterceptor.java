package kr.co.sysavan.sscoupon;

/**
 * 웹뷰내 페이지 이동시 호출할 리스너입니다.
 */
public interface UrlInterceptor {
	/**
	 * Called before the coupon web view loads a URL; returning true stops the load.
	 * @param view The WebView that is initiating the callback.
     * @param urlToBeLoaded The URL that is requested to load now.
     * @param scheme The URL's scheme.
     * @param host The URL's host.
     * @param path The URL's path.
	 */
	boolean shouldOverrideUrl(SSCouponWebView view, String urlToBeLoaded,
			String scheme, String host, String path);
}
