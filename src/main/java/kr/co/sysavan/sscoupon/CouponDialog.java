/*
 * Full-screen translucent dialog that hosts the coupon web view and loads it from the given params
 * once its content is created. The back key and close requests from the page both dismiss it
 * through a posted task, and any dismissal calls the params' page listener's onClose.
 */
package kr.co.sysavan.sscoupon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class CouponDialog extends Dialog implements DialogInterface.OnDismissListener {

	/**
	 * Static handler bound to the thread that initializes this class; all dismissals are posted to
	 * it.
	 */
	private static Handler handler = new Handler();
	SSCouponWebView webView = null;
	CouponUrlParams config = null;
	boolean cancelable = true;

	public CouponDialog(Context context, CouponUrlParams config) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setOnDismissListener(this);
		this.config = config;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SSCouponLayoutRes.sscoupon_dlg);
		webView = (SSCouponWebView) findViewById(SSCouponIdRes.coupon_webview);
		webView.loadCoupon(config, new DialogCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cancelable) {
				dismissAsync();
			}
			// Back is consumed even when not cancelable, so the page can block closing through
			// setBackButtonEnabled.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void dismissAsync() {
		handler.post(new DismissTask(CouponDialog.this));
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (config != null && config.pageListener != null) {
			config.pageListener.onClose();
		}
	}
}
