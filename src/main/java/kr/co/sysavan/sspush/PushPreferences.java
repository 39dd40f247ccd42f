/*
 * Synchronized wrappers around one SharedPreferences file, plus the key names the push code stores
 * there. Each save method first reads the current value using a default chosen to differ from the
 * new value. It writes with commit only when the value changed and reports whether it wrote.
 * Getters fall back to the empty string or to the caller's default.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.SharedPreferences;

class PushPreferences {
    /**
     * Name of the preferences file used by every read and write here.
     */
    private static final String PREFS_NAME = "kr.co.sysavan.sspush";

    /**
     * The default "NOT" + val can never equal val, so a missing key always counts as changed.
     * Saving "5" over a stored "5" returns false and writes nothing.
     */
    static synchronized boolean saveString(Context context, String key, String val) {
        boolean retval = false;
        SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0);
        String org = setting.getString(key, "NOT" + val);
        if (!org.equals(val)) {
            SharedPreferences.Editor editor = setting.edit();
            editor.putString(key, val);
            // commit writes synchronously, so the value is on disk when this returns.
            editor.commit();
            retval = true;
        }
        return retval;
    }

    /**
     * Absent keys read as "", which handlePush and registerDevice treat as unset.
     */
    static synchronized String getString2(Context context, String key) {
        SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0);
        return setting.getString(key, "");
    }

    static synchronized boolean saveInt(Context context, String key, int val) {
        boolean retval = false;
        SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0);
        // val + 1 differs from val even at the int limit, where it wraps from Integer.MAX_VALUE to
        // Integer.MIN_VALUE.
        int org = setting.getInt(key, val + 1);
        if (org != val) {
            SharedPreferences.Editor editor = setting.edit();
            editor.putInt(key, val);
            editor.commit();
            retval = true;
        }
        return retval;
    }

    static synchronized boolean getBoolean2(Context context, String key, boolean defaultVal) {
        SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0);
        return setting.getBoolean(key, defaultVal);
    }

    static synchronized boolean saveBoolean(Context context, String key, boolean val) {
        boolean retval = false;
        SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0);
        // Using !val as the default makes a missing key count as changed.
        boolean org = setting.getBoolean(key, !val);
        if (org != val) {
            SharedPreferences.Editor editor = setting.edit();
            editor.putBoolean(key, val);
            editor.commit();
            retval = true;
        }
        return retval;
    }

    static synchronized int getInt2(Context context, String key, int defaultVal) {
        SharedPreferences setting = context.getSharedPreferences(PREFS_NAME, 0);
        return setting.getInt(key, defaultVal);
    }

    // preference keys
    public static final String DEVICE_UID_KEY = "device_uid";
    public static final String DEVICE_TOKEN_KEY = "device_token";
    public static final String SENDER_ID_KEY = "sender_id";

    /**
     * Still read by RegisterTask.buildParams as the fallback app name when APPID_OLD_CMSID_KEY is
     * empty.
     */
    @Deprecated
    public static final String APP_NAME_KEY = "app_name";
    /**
     * Compared as a float against a push's minimum version, and sent to the server on
     * registration.
     */
    public static final String APP_VERSION_KEY = "app_version";

    public static final String DEVICE_NAME_KEY = "device_name";
    public static final String DEVICE_MODEL_KEY = "device_model";
    public static final String DEVICE_VERSION_KEY = "device_version";

    public static final String LANGUAGE_KEY = "langugage";
    public static final String TIMEZONE_KEY = "timezone";
    public static final String COUNTRY_KEY = "country";
    /**
     * registerDevice sends nothing while this is empty.
     */
    public static final String APPID_OLD_CMSID_KEY = "appid_old_cmsid";

    public static final String BADGE_ENABLED_KEY = "badge_enabled";

    public static final String PUSH_ONOFF_KEY = "push_onoff";

    /**
     * The last shown message id, which handlePush compares against incoming ones.
     */
    public static final String MSG_ID_KEY = "msg_id";
    public static final String MSG_ID_TIME_KEY = "msg_id_time";

    /**
     * Cleared by TokenRegisterCallback after a successful registration.
     */
    public static final String DIRTY_KEY = "dirty";

    public static final String NOTICENTER_SMALL_ICON_KEY = "noticenter_small_icon";
    public static final String NOTICENTER_ICON_KEY = "noticenter_icon";
    public static final String NOTICENTER_APPNAME_KEY = "noticenter_appname";

    public static final String NOTICENTER_USE_LARGE_AND_SMALL_ICON_KEY = "noticenter_use_large_and_small_icon";
    public static final String NOTICENTER_CIRCLE_COLOR_KEY = "noticenter_circle_color";

    public static final String TARGET_INTENT_KEY = "target_intent";
    public static final String BIG_VIEW_KEY = "big_view";

    public static final String REGISTER_COUNT_KEY = "register_cnt";

    public static final String PAUSE_PUSH_KEY = "pause_push";

    public static final String PUSH_CLIENT_CLASSNAME_KEY = "pushclient_classname";

    public static final String SSAPI_PLAYER_KEY_KEY = "ssapi_playerkey";
    public static final String SSAPI_TOPICS_KEY = "ssapi_topics";
    public static final String SSAPI_TOPICS_FOR_SYSTEM_KEY = "ssapi_topics_for_system";

    public static final String BIG_PIC_RESID_KEY = "big_pic_resid";
}
