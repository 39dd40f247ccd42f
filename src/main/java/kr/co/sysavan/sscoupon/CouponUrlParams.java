package kr.co.sysavan.sscoupon;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.sysavan.sspatcher.ServerSetting;
import kr.co.sysavan.sspatcher.UdidManager;

import org.json.JSONObject;

/**
 * Options of one coupon page: the page "url", the view options "overview" and
 * "overwriteuseragent" ("true"/"false"), and the query sent to the page (partner, auto, appid,
 * deviceid, couponcode, or whatever a coupon link carried). Values are kept as strings, so the
 * options go through an intent as JSON. The listeners stay with the object.
 */
public class CouponUrlParams extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	/** The coupon page when no "url" is given. */
	static final String DEFAULT_URL = "http://coupon.example/sscoupon/";

	public CouponListener pageListener = null;
	public UrlInterceptor registerListener = null;

	public CouponUrlParams() {
		put("url", ServerSetting.url(DEFAULT_URL));
	}

	public void setAuto(boolean auto) {
		put("auto", String.valueOf(auto));
	}

	public void setPartner(String partner) {
		put("partner", partner);
	}

	public void setRegisterListener(UrlInterceptor listener) {
		registerListener = listener;
	}

	public void setPageListener(CouponListener listener) {
		pageListener = listener;
	}

	private static boolean isViewOption(String key) {
		return "url".equals(key) || "overview".equals(key) || "overwriteuseragent".equals(key);
	}

	/**
	 * The page's query string: every option but the page and view options, plus the app id given
	 * to CouponManager.init and the device id unless set here.
	 */
	public String buildQueryString(Context context) {
		Uri.Builder query = new Uri.Builder();
		if (!containsKey("appid") && CouponManager.appId != null) {
			query.appendQueryParameter("appid", CouponManager.appId);
		}
		if (!containsKey("deviceid")) {
			query.appendQueryParameter("deviceid", UdidManager.getUdid(context));
		}
		for (Map.Entry<String, Object> e : entrySet()) {
			if (!isViewOption(e.getKey()) && e.getValue() != null) {
				query.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		String encoded = query.build().getEncodedQuery();
		return encoded == null ? "" : encoded;
	}

	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : entrySet()) {
				if (e.getValue() != null) {
					json.put(e.getKey(), String.valueOf(e.getValue()));
				}
			}
		} catch (Exception ignored) {
		}
		return json.toString();
	}

	public void putJsonParams(JSONObject json) {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			put(key, json.optString(key));
		}
	}

	/** Takes the options of a coupon link (…?act=coupon&couponcode=…); "act" itself is left out. */
	public void putQueryParams(Uri uri) {
		for (String name : uri.getQueryParameterNames()) {
			if (!"act".equals(name)) {
				put(name, uri.getQueryParameter(name));
			}
		}
	}
}
