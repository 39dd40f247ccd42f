package kr.co.sysavan.pinkfongtv.qr;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows a short link (link.service.cleve.re) in the hidden WebView of QrResultHandler. Pages of
 * the short-link host keep loading; the first URL that leaves it is the link's target, which is
 * opened like any other scan result.
 */
class LinkWebViewClient extends WebViewClient {
	
	private static final String SHORT_LINK_HOST = "link.service.cleve.re";
	
	final QrResultHandler handler;
	private boolean opened = false;
	
	LinkWebViewClient(QrResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Hosts compare without case. A URL with no host counts as leaving the short-link host.
		if (SHORT_LINK_HOST.equalsIgnoreCase(Uri.parse(url).getHost())) {
			return false;
		}
		// Only the first target is opened; later loads of the hidden view are dropped.
		if (!opened) {
			opened = true;
			// Stops the hidden view so the target page itself never loads there.
			view.stopLoading();
			handler.openResult(url);
		}
		// Returning true keeps the WebView from loading the URL itself.
		return true;
	}
	
}
