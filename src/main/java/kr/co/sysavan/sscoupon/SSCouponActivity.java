/*
 * Activity that hosts the coupon web view, rebuilding its params from the JSON string passed in
 * the "config" extra, and finishing itself when the page asks to close.
 */
package kr.co.sysavan.sscoupon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class SSCouponActivity extends Activity {
	SSCouponWebView webView = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SSCouponLayoutRes.sscoupon_dlg);
        CouponUrlParams p = new CouponUrlParams();
        // A missing or malformed extra is only logged, and loading goes on with the params as
        // first built.
        try {
        	p.putJsonParams(new JSONObject(getIntent().getStringExtra("config")));
        } catch(Exception e) {
        	Log.e("sscoupon", "", e);
        }
        webView = (SSCouponWebView)findViewById(SSCouponIdRes.coupon_webview);
        webView.loadCoupon(p, new ActivityCallback(this));
    }
    

}
