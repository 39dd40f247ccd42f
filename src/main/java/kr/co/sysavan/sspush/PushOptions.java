/*
 * Holds the display and delivery options of one push notification. parseFromJson fills the fields
 * from a JSON payload. When the payload is null or not valid JSON, it falls back to the title,
 * message and icons the caller passes in. toBundle copies every field into a Bundle under the same
 * keys the JSON uses. Several fields fall back to other parsed fields, so the order of parsing
 * matters. On devices older than Jelly Bean the style is forced back to plain text.
 */
package kr.co.sysavan.sspush;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushOptions {
	
	public int largeIconResId = 0;
	public int smallIconResId = 0;
	/**
	 * The default small icon color is opaque white, with alpha, red, green and blue all 0xff.
	 */
	public int smallIconColor = 0xffffffff;
	
	/**
	 * The default "txt" is the same value as PushStyles.STYLE_TXT; the other style values defined
	 * there are "bigtxt" and "bigpic".
	 */
	public String style = "txt";
	
	public String image = "def";
	
	public String ticker = "";
	
	public String title = "";
	
	public String message = "";
	
	public String bigTitle = "";
	
	public String bigMessage = "";
	
	public String sound = "sys";
	
	public String vibrate = "sys";
	
	public String vibratePatterns = "";
	
	public String light = "sys";
	
	public String uid = "";
	
	public boolean ignoreIfEqual = false;
	
	public String expiredDate = "";
	
	public String includeCountries = "";
	
	public String excludeCountries = "";
	
	public String meta = "";
	
	/**
	 * The default "def" equals PushTouchActions.VALUE_DEF.
	 */
	public String touchEvent = "def";
	
	public String touchEventData = "";
	
	public String minimumAppVersion = "";
	
	/**
	 * toBundle writes the three icon keys, but parseFromJson never reads them from JSON; it takes
	 * the icon values from its parameters instead.
	 */
	private static final String OPTION_KEY_LARGE_ICON_RESID = "large_icon_resid";
	private static final String OPTION_KEY_SMALL_ICON_RESID = "small_icon_resid";
	private static final String OPTION_KEY_SMALL_ICON_COLOR_VALUE = "small_icon_color_value";
	
	private static final String OPTION_KEY_STYLE = "style";
	
	private static final String OPTION_KEY_IMAGE_URL = "img";
	
	private static final String OPTION_KEY_TICKER = "ticker";
	
	private static final String OPTION_KEY_TITLE = "title";
	
	private static final String OPTION_KEY_MESSAGE = "msg";
	
	private static final String OPTION_KEY_BIG_TITLE = "big_title";
	
	private static final String OPTION_KEY_BIG_MESSAGE = "big_msg";
	
	private static final String OPTION_KEY_SOUND = "sound";
	
	private static final String OPTION_KEY_VIBRATE = "vibrate";
	
	private static final String OPTION_KEY_VIBRATE_PATTERNS = "vibrate_patterns";
	
	private static final String OPTION_KEY_LIGHT = "light";
	
	private static final String OPTION_KEY_UID = "uid";
	
	private static final String OPTION_KEY_IGNORE_IF_EQUAL = "ignore_if_equal";
	
	private static final String OPTION_KEY_EXPIRED_DATE = "expired_date";
	
	private static final String OPTION_KEY_INCLUDE_COUNTRIES = "include_countries";
	
	private static final String OPTION_KEY_EXCLUDE_COUNTRIES = "exclude_countries";
	
	private static final String OPTION_KEY_META = "meta";
	
	private static final String OPTION_KEY_TOUCH_EVENT = "touch_evt";
	
	private static final String OPTION_KEY_TOUCH_EVENT_DATA = "touch_evt_data";
	
	private static final String OPTION_KEY_MINIMUM_APP_VERSION = "minimum_appversion";
	
	/**
	 * Builds a new Bundle on each call, so later assignments to these fields do not change a
	 * Bundle already returned.
	 */
	public Bundle toBundle() {
		Bundle options = new Bundle();
		
		options.putInt(OPTION_KEY_LARGE_ICON_RESID, largeIconResId);
		options.putInt(OPTION_KEY_SMALL_ICON_RESID, smallIconResId);
		options.putInt(OPTION_KEY_SMALL_ICON_COLOR_VALUE, smallIconColor);
		options.putString(OPTION_KEY_STYLE, style);
		options.putString(OPTION_KEY_IMAGE_URL, image);
		options.putString(OPTION_KEY_TICKER, ticker);
		options.putString(OPTION_KEY_TITLE, title);
		options.putString(OPTION_KEY_MESSAGE, message);
		options.putString(OPTION_KEY_BIG_TITLE, bigTitle);
		options.putString(OPTION_KEY_BIG_MESSAGE, bigMessage);
		options.putString(OPTION_KEY_SOUND, sound);
		options.putString(OPTION_KEY_VIBRATE, vibrate);
		options.putString(OPTION_KEY_VIBRATE_PATTERNS, vibratePatterns);
		options.putString(OPTION_KEY_LIGHT, light);
		options.putString(OPTION_KEY_UID, uid);
		options.putBoolean(OPTION_KEY_IGNORE_IF_EQUAL, ignoreIfEqual);
		options.putString(OPTION_KEY_EXPIRED_DATE, expiredDate);
		options.putString(OPTION_KEY_INCLUDE_COUNTRIES, includeCountries);
		options.putString(OPTION_KEY_EXCLUDE_COUNTRIES, excludeCountries);
		options.putString(OPTION_KEY_META, meta);
		options.putString(OPTION_KEY_TOUCH_EVENT, touchEvent);
		options.putString(OPTION_KEY_TOUCH_EVENT_DATA, touchEventData);
		options.putString(OPTION_KEY_MINIMUM_APP_VERSION, minimumAppVersion);

		return options;
	}
	
	@SuppressLint("InlinedApi")
	public boolean parseFromJson(String pushData, 
			                     String defaultTitle, 
			                     String defaultMessage, 
			                     int largeIconResId, 
			                     int smallIconResId, 
			                     int smallIconColor) {
		// Becomes true only when pushData is non-null and parses as a JSONObject, and it is the
		// method's return value.
		boolean parsedPushData = false;
		
		if (pushData != null) {
			try {
				JSONObject jsonPushData = new JSONObject(pushData);
				
				// The icon values always come from the parameters, on both the success path and
				// the fallback path.
				this.largeIconResId = largeIconResId;
				this.smallIconResId = smallIconResId;
				this.smallIconColor = smallIconColor;
				
				style = jsonPushData.optString(OPTION_KEY_STYLE, "txt").trim();
				image = jsonPushData.optString(OPTION_KEY_IMAGE_URL, "def").trim();
				// optString returns the fallback only when the key is absent, and each value here
				// is trimmed, so a payload whose "msg" is " hi " gives message "hi".
				title = jsonPushData.optString(OPTION_KEY_TITLE, defaultTitle).trim();
				message = jsonPushData.optString(OPTION_KEY_MESSAGE, defaultMessage).trim();
				// This line must follow message, because a missing ticker falls back to the
				// trimmed message; in the example above, ticker and also bigMessage become "hi".
				ticker = jsonPushData.optString(OPTION_KEY_TICKER, message).trim();
				// This line must follow title, since a missing big_title falls back to the already
				// trimmed title.
				bigTitle = jsonPushData.optString(OPTION_KEY_BIG_TITLE, title).trim();
				bigMessage = jsonPushData.optString(OPTION_KEY_BIG_MESSAGE, message).trim();
				sound = jsonPushData.optString(OPTION_KEY_SOUND, "sys").trim();
				vibrate = jsonPushData.optString(OPTION_KEY_VIBRATE, "sys").trim();
				vibratePatterns = jsonPushData.optString(OPTION_KEY_VIBRATE_PATTERNS, "").trim();
				light = jsonPushData.optString(OPTION_KEY_LIGHT, "sys").trim();
				uid = jsonPushData.optString(OPTION_KEY_UID, "").trim();
				ignoreIfEqual = jsonPushData.optBoolean(OPTION_KEY_IGNORE_IF_EQUAL, false);
				expiredDate = jsonPushData.optString(OPTION_KEY_EXPIRED_DATE, "").trim();
				includeCountries = jsonPushData.optString(OPTION_KEY_INCLUDE_COUNTRIES, "").trim();
				excludeCountries = jsonPushData.optString(OPTION_KEY_EXCLUDE_COUNTRIES, "").trim();
				meta = jsonPushData.optString(OPTION_KEY_META, "").trim();
				// Unlike the fields above, the touch event, its data and the minimum app version
				// are stored without trimming.
				touchEvent = jsonPushData.optString(OPTION_KEY_TOUCH_EVENT, "def");
				touchEventData = jsonPushData.optString(OPTION_KEY_TOUCH_EVENT_DATA, "");
				minimumAppVersion = jsonPushData.optString(OPTION_KEY_MINIMUM_APP_VERSION, "");
				parsedPushData = true;
			} catch (JSONException ignored) {
			}
		}
		
		// Reached for null pushData or invalid JSON. Title and message take the untrimmed
		// defaults, ticker and the big fields copy them, and style becomes "txt". Fields such as
		// image, sound and uid keep whatever values the object already held.
		if (parsedPushData == false) {
			this.largeIconResId = largeIconResId;
			this.smallIconResId = smallIconResId;
			this.smallIconColor = smallIconColor;
			style = "txt";
			title = defaultTitle;
			message = defaultMessage;
			ticker = message;
			bigTitle = title;
			bigMessage = message;
		}
		
		// Runs after both paths, so below Jelly Bean the style is "txt" even when the payload
		// asked for "bigtxt" or "bigpic".
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
			style = "txt";
		}
		
		return parsedPushData;
	}

}
