package kr.co.sysavan.pinkfongtv.qr;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

/**
 * Handles the outcome of one scan. A success opens the scanned text. A failure shows a toast and
 * schedules the next scan.
 */
class QrResultHandler implements ScanResultCallback {
	
	final QrScannerActivity activity;
	
	QrResultHandler(QrScannerActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onScanResult(boolean success, String message) {
		if (success) {
			
			// Links with this prefix are not opened directly. They load in an off-screen WebView
			// with JavaScript on, and LinkWebViewClient gets this handler.
			if(message.startsWith("http://link.service.cleve.re/")){
				WebView webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new LinkWebViewClient(this));
				webView.loadUrl(message);
			}
			else{
				openResult(message);
			}
		} else {
			AppUtils.showToast(activity.getString(R.string.qr_scan_expiration_Date));
			activity.restartScanAfterDelay();
		}
	}
	
	/**
	 * Opens a scanned (or resolved) URL. The isLocalQr extra tells DeepLinkHandler that the link
	 * came from the app's own scanner, so the QR player and coupon screens go straight to the
	 * player or main screen instead of starting the app again from the intro.
	 */
	void openResult(String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("isLocalQr", true));
		} catch (ActivityNotFoundException e) {
			AppUtils.showToast(activity.getString(R.string.url_fail));
		}
		// This runs whether or not an activity accepted the intent, so scanning resumes in both
		// cases.
		activity.restartScanAfterDelay();
	}
	
}
