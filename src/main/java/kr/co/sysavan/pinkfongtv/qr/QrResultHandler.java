package kr.co.sysavan.pinkfongtv.qr;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class QrResultHandler implements ScanResultCallback {
	
	final QrScannerActivity activity;
	
	QrResultHandler(QrScannerActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onScanResult(boolean success, String message) {
		if (success) {
			
			if(message.startsWith("http://link.service.cleve.re/")){
				WebView webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new LinkWebViewClient(this));
				webView.loadUrl(message);
			}
			else{
				AppUtils.openUrl(activity,message, activity.getString(R.string.url_fail));
				activity.restartScanAfterDelay();
			}
		} else {
			AppUtils.showToast(activity.getString(R.string.qr_scan_expiration_Date));
			activity.restartScanAfterDelay();
		}
	}
	
}
