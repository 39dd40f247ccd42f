/*
 * Shows a translucent dialog holding a WebView that loads the URL given to the constructor, with
 * JavaScript enabled and zoom controls off. The close button and the back key both call
 * confirmClose, which asks for confirmation in an alert; the positive answer dismisses this
 * dialog, the negative one only the alert.
 */
package kr.co.sysavan.pinkfongtv.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class WebViewDialog extends Dialog {

	private final float scale;
	
	private String url;
	
	public WebViewDialog(Context context, String url) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		scale = AppConfig.screenScale;
		setUrl(url);
	}

	private void setUrl(String url) {
		this.url = url;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.webview_dialog);
		scaleLayout(findViewById(R.id.webview_dialog_close)).setOnClickListener(new WebViewCloseListener(this));
		WebView w = (WebView) findViewById(R.id.webview_dialog_webview);
		// Setting a WebViewClient makes links open inside this WebView instead of being handed to
		// a browser app.
		w.setWebViewClient(new WebViewClient());
		w.getSettings().setJavaScriptEnabled(true);
		w.getSettings().setBuiltInZoomControls(false);
		w.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:				
				confirmClose();
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
	
	/**
	 * Builds and shows a new alert on each call, so repeated back presses can stack several
	 * prompts.
	 */
	final void confirmClose() {
		new AlertDialog.Builder(getContext())
			.setMessage("창을 닫으시겠습니까?")
			.setPositiveButton("예", new PositiveCloseListener(this))
			.setNegativeButton("아니오", new NegativeCloseListener(this))
			.create()
			.show();
	}
	
	/**
	 * Scales size and margins in place by the screen scale; call once per view, whose parent must
	 * be a RelativeLayout.
	 */
	private View scaleLayout(View v) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		lp.width *= scale;
		lp.height *= scale;
		lp.leftMargin *= scale;
		lp.rightMargin *= scale;
		lp.topMargin *= scale;
		lp.bottomMargin *= scale;
		v.setLayoutParams(lp);
		return v;
	}
}
