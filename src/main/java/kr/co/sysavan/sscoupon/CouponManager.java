/*
 * Static store of redeemed coupons, held in an in-memory map keyed by a prefix plus the normalized
 * code. It persists them to private shared preferences and, when init gets a subdirectory, also to
 * files in external storage. Stored values are the coupon's JSON, encrypted with the device id
 * when one is available. init must run first because loading reads prefs, and every public
 * accessor calls loadCoupons, which rebuilds the map and rewrites preference entries that lack a
 * directory copy. The class also starts the coupon activity or dialog and turns an incoming intent
 * into params.
 */
package kr.co.sysavan.sscoupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.sysavan.sspatcher.AppContext;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.UdidManager;

import org.json.JSONObject;

public class CouponManager {
	private static final String logTag = "sscoupon";
	private static final String PREFS_NAME = "sscoupondb";
	/**
	 * Prefix for both preference keys and cache file names; only preference keys starting with it
	 * are read back.
	 */
	private static final String KEY_PREFIX = "sscpn1_";
	private static final String CACHE_DIR_NAME = "sysavan/.sscoupon";
	
	public static boolean enabled = false;
	static AppContext appContext = AppContext.getInstance();
	private static SharedPreferences prefs = null;
	private static File cacheDir = null;
	private static final ConcurrentHashMap<String, Coupon> coupons = new ConcurrentHashMap<String, Coupon>();
	static String appId = null;
	private static String deviceId = null;
	/**
	 * Makes the first loadCoupons read storage; after that a reload happens only while
	 * usingCustomDir is still set.
	 */
	private static boolean needsReload = true;
	/**
	 * Set by init when a subdirectory is given and cleared once that directory is read, so a
	 * directory skipped while external storage was unavailable is read by a later loadCoupons.
	 */
	private static boolean usingCustomDir = false;
	
	/**
	 * Must be called before any other method here, since loadCoupons reads prefs; a null
	 * subdirectory leaves cacheDir as it was.
	 */
	public static void init(Context context, String appId, String subDirectory) {
		AppContext.initContext(context);
		prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (subDirectory != null) {
			cacheDir = FileUtil.getExternalFile(FileUtil.combinePath(CACHE_DIR_NAME, subDirectory));
			usingCustomDir = true;
		}
		CouponManager.appId = appId;
		deviceId = UdidManager.getUdid(context);
		loadCoupons();
	}
	
	static String normalizeCode(String couponCode) {
		// Null becomes an empty string; whitespace and dashes are removed and the rest upper-cased
		// with a fixed locale so the result does not depend on the device language, e.g. " x-1 y"
		// gives "X1Y".
		return (couponCode == null) ? "" : couponCode.replaceAll("\\s", "").replace("-", "").toUpperCase(Locale.US);
	}
	
	public static void loadCoupons() {
		// Example: if init ran while external storage was unavailable, only preferences were
		// loaded and usingCustomDir stayed true, so the first call after storage becomes available
		// reloads from both places.
		if (needsReload || (usingCustomDir && FileUtil.isExternalStorageAvailable())) {
			needsReload = false;
			coupons.clear();
			HashMap<String, Coupon> needsSave = new HashMap<String, Coupon>();
			// SharedPreferences부터 로딩합니다.
			for(String key : new HashSet<String>(prefs.getAll().keySet())){
				if (key.startsWith(KEY_PREFIX)) {
					String aesValue = prefs.getString(key, null);
					if (aesValue != null) {
						try {
							JSONObject o = new JSONObject(decrypt(aesValue));
							Coupon c = new Coupon(o);
							// Entries with an empty item id or code are dropped, and the map key
							// is rebuilt from the coupon's own code rather than taken from the
							// stored key.
							if (!TextUtils.isEmpty(c.itemId) && !TextUtils.isEmpty(c.couponCode)) {
								String key2 = KEY_PREFIX + normalizeCode(c.couponCode);
								coupons.put(key2, c);
								needsSave.put(key2, c);
							}
						} catch(Exception e) {
							Logger.error(logTag, "", e);
						}
					}
				}
			}
			// 디렉터리 캐쉬를 읽습니다.
			if (cacheDir != null && FileUtil.isExternalStorageAvailable()) {
				// Cleared before reading so later calls stop re-reading the directory.
				usingCustomDir = false;
				File[] files = cacheDir.listFiles();
				if (files != null) {
					for(File file : files) {
						if (!file.canRead() || !file.isFile()) {
							continue;
						}
						try {
							// Files of 1 MiB or more are ignored.
							if (file.length() < 1024*1024) {
								String aesValue = FileUtil.readString(file);
								JSONObject o = new JSONObject(decrypt(aesValue));
								Coupon c = new Coupon(o);
								if (!TextUtils.isEmpty(c.itemId) && !TextUtils.isEmpty(c.couponCode)) {
									String key = KEY_PREFIX + normalizeCode(c.couponCode);
									// A coupon already loaded from preferences wins over the file
									// copy; a valid file only removes its key from needsSave.
									if (!coupons.containsKey(key)) {
										coupons.put(key, c);
									}
									needsSave.remove(key);
								}
							}
						} catch(Exception e) {
							Logger.error(logTag, "", e);
						}
					}
				}
				// Coupons found in preferences but with no valid file are saved again, restoring
				// the file; saveCoupon's own loadCoupons does not recurse because both flags are
				// cleared by now.
				for(Coupon c : needsSave.values()) {
					saveCoupon(c);
				}
			}
		}
	}
	
	/**
	 * Updates the map, commits the encrypted JSON to preferences synchronously, then, if external
	 * storage is available, writes the same text to a file named by the key; a null coupon only
	 * triggers the reload.
	 */
	static synchronized void saveCoupon(Coupon coupon) {
		loadCoupons();
		if (coupon != null) {
			String key = KEY_PREFIX + normalizeCode(coupon.couponCode);
			coupons.put(key, coupon);
			String aesValue = encrypt(coupon.toString());
			SharedPreferences.Editor e = prefs.edit();
			e.putString(key, aesValue);
			e.commit();
			if (cacheDir != null && FileUtil.isExternalStorageAvailable()) {
				if (!cacheDir.exists()){
					cacheDir.mkdirs();
				}
				try {
					FileUtil.writeString(new File(cacheDir, key), aesValue);
				} catch(Exception e2) {
					Log.e(logTag, "", e2);
				}
			}
		}
	}
	
	/**
	 * Lookup by normalized code, so differently formatted input still matches; returns null when
	 * no coupon is stored.
	 */
	public static Coupon getCoupon(String couponCode) {
		loadCoupons();
		String key = KEY_PREFIX + normalizeCode(couponCode);
		return coupons.get(key);
	}
	
	public static synchronized boolean hasCoupon(String couponCode) {
		Coupon c = getCoupon(couponCode);
		return c != null;
	}
	
	/**
	 * Returns a new list, so later changes to the store do not show in it.
	 */
	public static synchronized List<Coupon> getAllCoupons() {
		loadCoupons();
		return new ArrayList<Coupon>(coupons.values());
	}
	
	/**
	 * Falls back to the plain text when there is no device id or encryption throws, so stored
	 * values may be unencrypted JSON.
	 */
	private static String encrypt(String value) {
		String value2 = value;
		if (deviceId != null) {
			try {
				value2 = AesHelper.encryptString(deviceId, value2);
			} catch(Exception e) {
				Log.e(logTag, "", e);
			}
		}
		return value2;
	}
	
	/**
	 * Mirrors encrypt: on failure it returns the input unchanged, which then parses only if it was
	 * stored as plain JSON.
	 */
	private static String decrypt(String value) {
		String value2 = value;
		if (deviceId != null) {
			try {
				value2 = AesHelper.decryptString(deviceId, value2);
			} catch(Exception e) {
				Log.e(logTag, "", e);
			}
		}
		return value2;
	}
	
	public static void startCouponActivity(Activity activity, int requestCode, CouponUrlParams config) {
		loadCoupons();
		Intent i = new Intent(activity, SSCouponActivity.class);
		// The params travel as JSON text under "config", which SSCouponActivity parses back.
		i.putExtra("config", config.toJson());
		activity.startActivityForResult(i, requestCode);
	}
	
	public static CouponDialog showCouponDialog(Context context, CouponUrlParams config) {
		loadCoupons();
		CouponDialog dialog = new CouponDialog(context, config);
		dialog.show();
		return dialog;
	}
	

	/**
	 * 현재 구동중인 activity에서 공유 URL scheme을 이용하여 온 경우, 이를 파악하는데 사용합니다.<br><br>
	 * 아래처럼 사용하면 됩니다.<br>
	 * <code> 
	 * public void onCreate(Bundle savedInstanceState) {<br>
	 * &nbsp;&nbsp;&nbsp;super.onCreate(savedInstanceState);<br>
	 * &nbsp;&nbsp;&nbsp;CouponUrlParams config = CouponManager.parseCouponIntent(getIntent());<br>
  	 * &nbsp;&nbsp;&nbsp;if (config != null) {<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;// success. 여기서 config 옵션을 변경할 수 있습니다.<br>
  	 * &nbsp;&nbsp;&nbsp;} else {<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;// fail<br>
  	 * &nbsp;&nbsp;&nbsp;}<br>
 	 * }
     */
	public static CouponUrlParams parseCouponIntent(Intent i) {
		loadCoupons();
		CouponUrlParams ret = null;
		if (i != null) {
			Uri uri = i.getData();
			if (uri != null) {
				String act = uri.getQueryParameter("act");
				// Only a URI whose act parameter equals "coupon" in any case yields params, e.g.
				// "?act=Coupon" matches, while a URI without act returns null.
				if (act != null && act.equalsIgnoreCase("coupon")) {
					ret = new CouponUrlParams();
					ret.putQueryParams(uri);
				}
			}
		}
		return ret;
	}
}
