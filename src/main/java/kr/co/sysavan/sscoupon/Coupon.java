/*
 * Immutable coupon record holding a normalized code, an item id and an added time. It can be built
 * from a JSON object with three fixed keys and written back out as JSON text by toString, which is
 * the text CouponManager encrypts and stores.
 */
package kr.co.sysavan.sscoupon;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon {
	private final String COUPON_CODE_KEY = "coupon_code";
	private final String ITEM_ID_KEY = "item_id";
	private final String ADDED_TIME_KEY = "addedtime";
	
	public final String couponCode;
	public final String itemId;
	public final long addedTime;
	
	public Coupon(String couponCode, String itemId, long addedTime) {
		// Normalizing here makes the same code typed with spaces, dashes or lower case give equal
		// values, e.g. "ab-12 c" becomes "AB12C".
		this.couponCode = CouponManager.normalizeCode(couponCode);
		this.itemId = itemId;
		this.addedTime = addedTime;
	}
	
	/**
	 * Throws JSONException when any of the three keys is missing.
	 */
	public Coupon(JSONObject json) throws JSONException {
		couponCode = CouponManager.normalizeCode(json.getString(COUPON_CODE_KEY));
		itemId = json.getString(ITEM_ID_KEY);
		addedTime = json.getLong(ADDED_TIME_KEY);
	}
	
	@Override
	public String toString() {
		JSONObject o = new JSONObject();
		try {
			o.put(COUPON_CODE_KEY, CouponManager.normalizeCode(couponCode));
			o.put(ITEM_ID_KEY, itemId);
			o.put(ADDED_TIME_KEY, addedTime);
		} catch (JSONException e) {
			// never come in here...
		}
		return o.toString();
	}
}
