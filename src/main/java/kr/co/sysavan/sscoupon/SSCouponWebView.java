/*
 * Compound view that wraps a WebView with loading and failure overlays and drives the coupon page.
 * loadCoupon configures the WebView, keeps the callback and the params' listeners, and loads the
 * params' url with a built query string. Navigation goes through loadUrl, which shows the loading
 * overlay, while the web view client and the close and retry listeners all receive this view. It
 * also offers JavaScript bridge calls, a progress dialog and small JSON and string helpers. The
 * WebView is destroyed when the view leaves its window, so methods that use it must not be called
 * after that.
 */
package kr.co.sysavan.sscoupon;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

public class SSCouponWebView extends RelativeLayout{
	public static String logTag = "sscoupon";
    
    static Handler handler = new Handler();
    private WebView webView = null;
    
	private RelativeLayout loadingFailPage = null;

    /**
     * Set true, with the loading overlay shown, whenever a load starts in this class.
     */
    boolean loadingNow = false;
    
    /**
     * Private and never filled in this class, so every load goes out with no extra headers.
     */
    private HashMap<String, String> extraHeaders = new HashMap<String, String>();
    
    /** 첫페이지를 읽은 이후 history가 초기화 되었는지 여부 */
    boolean historyCleared = false;
    
    private ProgressDialog progressDialog = null;
    
    /**
     * callback, couponListener and urlInterceptor stay null until loadCoupon sets them.
     */
    CouponWebCallback callback = null;
    
    CouponListener couponListener = null;
    UrlInterceptor urlInterceptor = null;
    
    public SSCouponWebView(Context context) {
        this(context, null);
    }

    public SSCouponWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSCouponWebView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	// Inflates the inner layout and adds it as the only child, so the findViewById calls below
    	// search inside it.
    	addView(View.inflate(context, SSCouponLayoutRes.sscoupon_webview, null));
        
        webView = (WebView) findViewById(SSCouponIdRes.wv_main);
        webView.setBackgroundColor(Color.BLACK);
        
        loadingFailPage = (RelativeLayout) findViewById(SSCouponIdRes.rl_loading_failed);
        findViewById(SSCouponIdRes.btn_ok).setOnClickListener(new CloseClickListener(this));
        findViewById(SSCouponIdRes.btn_retry).setOnClickListener(new RetryClickListener(this));
		// The failure overlay starts hidden.
		setLoadingFailPageVisible(false);
    }    
    
    
    public void loadCoupon(CouponUrlParams params, CouponWebCallback callback) {
    	// Each flag is on only for the string "true" in any case; a missing value gives false,
    	// because equalsIgnoreCase(null) returns false.
    	boolean overviewMode = "true".equalsIgnoreCase((String)params.get("overview"));
    	boolean overwriteUserAgent = "true".equalsIgnoreCase((String)params.get("overwriteuseragent"));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CouponWebViewClient(this));
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(overviewMode);
        webView.getSettings().setUseWideViewPort(overviewMode);
        // No cache is used, so each load fetches the page from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        
        if (overwriteUserAgent) {
        	webView.getSettings().setUserAgentString("SSCoupon_aos");
        }
        
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new FocusTouchListener(this));
        // This grey replaces the black set in the constructor.
        webView.setBackgroundColor(0xFF444444);
        // resumeTimers restarts JavaScript timers, which WebView pauses for the whole process
        // rather than per view.
        webView.resumeTimers();
        
        this.callback = callback;
		this.couponListener = params.pageListener;
		this.urlInterceptor = params.registerListener;
		loadUrl((String)params.get("url") + "?" + params.buildQueryString(getContext()), true);
    }
    
    public String getCurrentUrl() {
		return webView.getUrl();
	}

    
	public void stopLoading() {
		webView.stopLoading();
	}

	public synchronized void destroyWebView() {
    	if (webView != null) {
    		webView.destroy();
    		webView = null;
    	}
    }
    
    public void loadUrl(String url, final boolean isSame) {
		// Clearing history and setting historyCleared happen before the load starts.
		if (isSame) {
			webView.clearHistory();
			historyCleared = true;
		}
		loadingNow = true;
		setLoadingNowPageVisible(loadingNow);
		if (!isBlank(url) && url.equals(webView.getUrl())) {
			url = webView.getUrl();
		}
		webView.loadUrl(url, this.extraHeaders);
	}

	
	/**
	 * Takes the previous entry's url, or the current url at the first entry, e.g. history [A, B]
	 * at index 1 gives A; it then calls WebView.goBack and loads that url again without clearing
	 * history.
	 */
	public void goBack() {
		loadingNow = true;
		setLoadingNowPageVisible(loadingNow);
		WebBackForwardList backList = webView.copyBackForwardList();
		String backUrl = backList.getCurrentIndex() > 0
				? backList.getItemAtIndex(backList.getCurrentIndex() - 1).getUrl()
				: webView.getUrl();
		webView.goBack();
		loadUrl(backUrl, false);
	}

	/**
	 * Goes back when history allows; otherwise it only stops any load in progress, so the page
	 * stays open.
	 */
	public void navigateBack() {
		WebBackForwardList historyList = webView.copyBackForwardList();
		Log.d("btn_back", "historySize : " + historyList.getCurrentIndex() + " " + historyList.getSize());
		if(webView.canGoBack()){
			webView.goBack();
		} else {
			webView.stopLoading();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        destroyWebView();		
		super.onDetachedFromWindow();
	}

	
	/*
	 * Bridge functions
	 */
    public void runJavascript(final String functionName) {
        // Runs the text as a javascript: URL in the current page, e.g. "foo()" becomes
        // "javascript:foo()"; it skips this class's loadUrl, so the overlay is not shown.
        webView.loadUrl("javascript:" + functionName);
    }
    
    public void executeCommand(Map<?, ?> params) {
        // Calls the page function runCommand with the map as a JSON object, e.g. {a=1} gives
        // runCommand({"a":1}).
        String functionName = "runCommand(" + toJsonObject(params).toString() + ")";
        Logger.debug("executeComicoJSFunction", functionName);
        runJavascript(functionName);
    }
    
    
    
    /*
     * Utils
     */
    public static boolean isUrlReachable(String urlStr){
        boolean result = false;

        try {
            HttpURLConnection urlc;
            URL url;
            url = new URL(urlStr);
            urlc = (HttpURLConnection)url.openConnection();
            urlc.setRequestMethod("HEAD");
            int responseCode = urlc.getResponseCode();
            if (responseCode == 200) {
                result = true;
            }
            urlc.disconnect();
        } catch (Exception e) {

        }
        return result;
    }
    
    public void setLoadingNowPageVisible(boolean visible) {
		findViewById(SSCouponIdRes.rl_loading_now).setVisibility(visible ? VISIBLE : GONE);
	}
    
    public void setLoadingFailPageVisible(boolean visible) {
		loadingFailPage.setVisibility(visible ? VISIBLE : GONE);
	}
    
    void showProgress(String text) {
    	// Hides any earlier dialog first so at most one is showing; it is not cancelable, so only
    	// hideProgress closes it.
    	hideProgress();
    	progressDialog = new ProgressDialog(getContext());
    	progressDialog.setCancelable(false);
    	progressDialog.setMessage(text);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	progressDialog.show();
    }
    
    void hideProgress() {
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    	}
    	progressDialog = null;
    }

    /**
     * Map<Object, Object> m = mapOf("p1", 1, "p2", "str", ...);
     */
    public static Map<Object, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0)
            throw new IllegalStateException("parameter count must be even!");
        Map<Object, Object> ret = new HashMap<Object, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            ret.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return ret;
    }
    
    /**
     * Keys are cast to String; a non-string key or a JSON error ends the loop and is only logged,
     * so the result keeps the entries added before it.
     */
    public static JSONObject toJsonObject(Map<?, ?> m) {
        JSONObject jo = new JSONObject();
        try {
            for (Map.Entry<?, ?> e : m.entrySet()) {
                jo.put((String) e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            Logger.debug("Utils", "error makeJSonObjectFromMap");
        }
        return jo;
    }
    
    /**
     * Null, empty and whitespace-only strings count as blank, e.g. "  " is blank but " a " is not.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
