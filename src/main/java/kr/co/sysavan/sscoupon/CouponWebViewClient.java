package kr.co.sysavan.sscoupon;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.sysavan.sspatcher.Logger;

/**
 * The coupon page's side of the coupon web view: shows the loading and failed pages, lets the
 * app's UrlInterceptor see every link first, and turns the page's result links into calls:
 * <ul>
 * <li>sscoupon://applied?couponcode=CODE&amp;itemid=ITEM&amp;msg=TEXT: the coupon is stored
 * (CouponManager) and CouponListener.onCouponApplied is called;</li>
 * <li>sscoupon://error?couponcode=CODE&amp;errorcode=CODE (one of CouponListener.ERROR_*):
 * CouponListener.onRequestError;</li>
 * <li>sscoupon://close: the coupon window closes;</li>
 * <li>sscoupon://backbutton?enabled=true|false: whether the back key may close the window.</li>
 * </ul>
 * Result links are never loaded; what the page shows next is up to the page.
 */
class CouponWebViewClient extends WebViewClient {
	static final String RESULT_SCHEME = "sscoupon";

	final SSCouponWebView view;

	CouponWebViewClient(SSCouponWebView view) {
		this.view = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme() == null ? "" : uri.getScheme();
		if (view.urlInterceptor != null
				&& view.urlInterceptor.shouldOverrideUrl(view, url, scheme, uri.getHost(), uri.getPath())) {
			return true;
		}
		if (RESULT_SCHEME.equalsIgnoreCase(scheme)) {
			handleResult(uri);
			return true;
		}
		return false;
	}

	private void handleResult(Uri uri) {
		String action = uri.getHost() == null ? "" : uri.getHost();
		Logger.debug(SSCouponWebView.logTag, "coupon result " + uri);
		if ("applied".equalsIgnoreCase(action)) {
			String code = uri.getQueryParameter("couponcode");
			String itemId = uri.getQueryParameter("itemid");
			if (TextUtils.isEmpty(code) || TextUtils.isEmpty(itemId)) {
				return;
			}
			Coupon coupon = new Coupon(code, itemId, System.currentTimeMillis());
			CouponManager.saveCoupon(coupon);
			if (view.couponListener != null) {
				view.couponListener.onCouponApplied(view, coupon, uri.getQueryParameter("msg"));
			}
		} else if ("error".equalsIgnoreCase(action)) {
			if (view.couponListener != null) {
				view.couponListener.onRequestError(view, uri.getQueryParameter("couponcode"), uri.getQueryParameter("errorcode"));
			}
		} else if ("close".equalsIgnoreCase(action)) {
			if (view.callback != null) {
				view.callback.onCloseRequested();
			}
		} else if ("backbutton".equalsIgnoreCase(action)) {
			if (view.callback != null) {
				view.callback.setBackButtonEnabled(!"false".equalsIgnoreCase(uri.getQueryParameter("enabled")));
			}
		}
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		view.loadingNow = true;
		view.setLoadingNowPageVisible(true);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		view.loadingNow = false;
		view.setLoadingNowPageVisible(false);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		Logger.error(SSCouponWebView.logTag, "coupon page failed: " + errorCode + " " + description + " " + failingUrl);
		view.loadingNow = false;
		view.setLoadingNowPageVisible(false);
		view.setLoadingFailPageVisible(true);
	}
}
