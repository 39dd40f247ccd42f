package kr.co.sysavan.sspush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kr.co.sysavan.sspatcher.AppProperties;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.UdidManager;

/**
 * Static facade of the push library: the app's settings (launch activity, app name, icons), the
 * vendor chosen through a PushBuilder, and the stored state the notifier and the register tasks
 * read. Everything is kept in PushPreferences.
 */
public final class PushConfig {
    public static final String TAG = "SSPush";
    /**
     * One tag under three names; all refer to the same string.
     */
    public static final String tag = TAG;
    public static final String LOG_TAG = TAG;

    /** Runs the register, unregister and download jobs. */
    public static final Executor executor = Executors.newCachedThreadPool();
    /**
     * A handler on the main thread; handler below is the same object.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;

    private static final String SOUND_URI_KEY = "sound_uri";
    private static final String VIBRATE_ENABLED_KEY = "vibrate_enabled";
    private static final String SILENT_MODE_KEY = "silent_mode";
    private static final String SILENT_SCHEDULE_KEY = "silent_schedule";

    private static final PaidUserListener paidUserListener = new PaidUserListener();

    private PushConfig() {
    }

    // ---- app settings ----

    public static void setLaunchActivity(Context context, String className) {
        saveLaunchActivityName(context, className);
    }

    public static void setAppName(Context context, String appName) {
        // The same name goes under both keys; null is stored as an empty string.
        PushPreferences.saveString(context, PushPreferences.NOTICENTER_APPNAME_KEY, appName == null ? "" : appName);
        PushPreferences.saveString(context, PushPreferences.APP_NAME_KEY, appName == null ? "" : appName);
    }

    public static void setSmallIcon(Context context, int resId) {
        saveSmallIconResId(context, resId);
    }

    /**
     * Saves the builder's settings and the device details sent at registration, then starts the
     * builder's vendor, which registers or unregisters the token. A launch activity or small icon
     * the app set before stays in force over the builder's defaults.
     */
    public static void setPushBuilder(PushBuilder builder) {
        Context context = builder.appContext;
        // Checked before saveSettings, so a launch activity the app set earlier wins over the
        // builder's.
        String launchActivity = getLaunchClassName(context);
        if (!TextUtils.isEmpty(launchActivity)) {
            builder.launchActivityName = launchActivity;
        }
        // Only a builder icon of 0 is replaced by the icon stored before.
        if (builder.smallIconResId == 0) {
            builder.smallIconResId = getSmallIconResId(context);
        }
        // Settings and device details are stored before the vendor starts, since registration
        // reads them from preferences.
        builder.saveSettings(context);
        saveDeviceInfo(context, builder);
        AppProperties.addListener(paidUserListener);

        // Any vendor other than GoogleGCM gets a delegate that does nothing.
        PushDelegate delegate = (builder.serviceType == PushVendor.GoogleGCM) ? new SSPush_GCM() : new NoOpPushListener();
        // The class name is stored so that onPaidUser can recreate the same vendor later.
        setDelegateClassName(context, delegate.getClass().getName());
        delegate.initialize(context, builder);
    }

    /**
     * The app passes its id at the push server (the CMS id it also gives the patcher) as the
     * builder's second argument; it is sent as "appname" and without it nothing is registered.
     */
    private static void saveDeviceInfo(Context context, PushBuilder builder) {
        String version = "";
        try {
            // versionName can be null; nonNull below turns that into an empty string.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "", e);
        }
        PushPreferences.saveString(context, PushPreferences.DEVICE_UID_KEY, nonNull(UdidManager.getUdid(context)));
        PushPreferences.saveString(context, PushPreferences.APP_VERSION_KEY, nonNull(version));
        PushPreferences.saveString(context, PushPreferences.DEVICE_NAME_KEY, nonNull(Build.DEVICE));
        PushPreferences.saveString(context, PushPreferences.DEVICE_MODEL_KEY, nonNull(Build.MODEL));
        PushPreferences.saveString(context, PushPreferences.DEVICE_VERSION_KEY, nonNull(Build.VERSION.RELEASE));
        // Saved on every setPushBuilder, so a changed language, time zone or country is picked up
        // on the next start.
        PushPreferences.saveString(context, PushPreferences.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        PushPreferences.saveString(context, PushPreferences.TIMEZONE_KEY, TimeZone.getDefault().getID());
        PushPreferences.saveString(context, PushPreferences.COUNTRY_KEY, Locale.getDefault().getCountry());
        // An empty sender id keeps whatever value was stored before.
        if (!TextUtils.isEmpty(builder.senderId)) {
            PushPreferences.saveString(context, PushPreferences.APPID_OLD_CMSID_KEY, builder.senderId);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Title of the dialog that shows a push message: the app name. */
    public static CharSequence getDialogTitle(Context context) {
        String appName = getAppName(context);
        if (TextUtils.isEmpty(appName)) {
            // An empty stored name falls back to the app's label from its manifest.
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        }
        return appName;
    }

    // ---- stored settings ----

    static void saveLaunchActivityName(Context context, String className) {
        PushPreferences.saveString(context, PushPreferences.TARGET_INTENT_KEY, className == null ? "" : className);
    }

    static String getLaunchClassName(Context context) {
        return PushPreferences.getString2(context, PushPreferences.TARGET_INTENT_KEY);
    }

    static String getAppName(Context context) {
        return PushPreferences.getString2(context, PushPreferences.NOTICENTER_APPNAME_KEY);
    }

    static void saveSoundUri(Context context, String uri) {
        PushPreferences.saveString(context, SOUND_URI_KEY, uri == null ? "" : uri);
    }

    static void saveSmallIconResId(Context context, int resId) {
        PushPreferences.saveInt(context, PushPreferences.NOTICENTER_SMALL_ICON_KEY, resId);
    }

    static int getSmallIconResId(Context context) {
        return PushPreferences.getInt2(context, PushPreferences.NOTICENTER_SMALL_ICON_KEY, 0);
    }

    static void saveLargeIconResId(Context context, int resId) {
        PushPreferences.saveInt(context, PushPreferences.NOTICENTER_ICON_KEY, resId);
    }

    static int getLargeIconResId(Context context) {
        return PushPreferences.getInt2(context, PushPreferences.NOTICENTER_ICON_KEY, 0);
    }

    static int getNotificationIconResId(Context context) {
        return getLargeIconResId(context);
    }

    static void saveColor(Context context, int color) {
        PushPreferences.saveInt(context, PushPreferences.NOTICENTER_CIRCLE_COLOR_KEY, color);
    }

    static int getColor(Context context) {
        // Defaults to -1 when no color was saved.
        return PushPreferences.getInt2(context, PushPreferences.NOTICENTER_CIRCLE_COLOR_KEY, -1);
    }

    static int getNotificationColor(Context context) {
        return getColor(context);
    }

    static boolean useLargeAndSmallIcon(Context context) {
        return PushPreferences.getBoolean2(context, PushPreferences.NOTICENTER_USE_LARGE_AND_SMALL_ICON_KEY, false);
    }

    static boolean isLargeIconEnabled(Context context) {
        return useLargeAndSmallIcon(context);
    }

    static void saveVibrateEnabled(Context context, boolean enabled) {
        PushPreferences.saveBoolean(context, VIBRATE_ENABLED_KEY, enabled);
    }

    static void saveSilentMode(Context context, boolean silent) {
        PushPreferences.saveBoolean(context, SILENT_MODE_KEY, silent);
    }

    static void clearSilentSchedule(Context context) {
        PushPreferences.saveString(context, SILENT_SCHEDULE_KEY, "");
    }

    static int getBigPicResId(Context context) {
        return PushPreferences.getInt2(context, PushPreferences.BIG_PIC_RESID_KEY, 0);
    }

    static boolean isPaused(Context context) {
        return PushPreferences.getBoolean2(context, PushPreferences.PAUSE_PUSH_KEY, false);
    }

    static boolean isPushEnabled(Context context) {
        // Push is on until something stores false.
        return PushPreferences.getBoolean2(context, PushPreferences.PUSH_ONOFF_KEY, true);
    }

    /** Registered as "active" while push is on, else as "uninstalled". */
    static boolean isActive(Context context) {
        return isPushEnabled(context);
    }

    static Set<String> getTopics(Context context) {
        Set<String> topics = new LinkedHashSet<String>();
        for (String key : new String[]{PushPreferences.SSAPI_TOPICS_KEY, PushPreferences.SSAPI_TOPICS_FOR_SYSTEM_KEY}) {
            // Both lists are comma separated. Items are trimmed, empties dropped and duplicates
            // kept once in first-seen order: "a, b,,a" gives [a, b].
            for (String topic : PushPreferences.getString2(context, key).split(",")) {
                if (!TextUtils.isEmpty(topic.trim())) {
                    topics.add(topic.trim());
                }
            }
        }
        return topics;
    }

    private static final String CHANNEL_ID = "sspush";

    /**
     * The channel every push and local push is posted on: from Android 8 a notification without a
     * channel is not shown. Named after the app.
     */
    static String getNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only when missing, so a later change of the app name does not rename an
            // existing channel.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getDialogTitle(context), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return CHANNEL_ID;
    }

    /** Shows the count on launchers that take the badge broadcast. */
    static void setBadge(Context context, int count) {
        // Badges are on unless turned off.
        if (!PushPreferences.getBoolean2(context, PushPreferences.BADGE_ENABLED_KEY, true)) {
            return;
        }
        // Launchers that do not listen for this broadcast ignore it.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLaunchClassName(context));
        context.sendBroadcast(intent);
    }

    /** A new token marks the registration dirty, so it is sent again. */
    static void saveDeviceToken(Context context, String token) {
        // The dirty flag is set only when saveString returns true.
        if (PushPreferences.saveString(context, PushPreferences.DEVICE_TOKEN_KEY, token == null ? "" : token)) {
            PushPreferences.saveBoolean(context, PushPreferences.DIRTY_KEY, true);
        }
    }

    static void setDelegateClassName(Context context, String className) {
        PushPreferences.saveString(context, PushPreferences.PUSH_CLIENT_CLASSNAME_KEY, className);
    }

    static String getDelegateClassName(Context context) {
        return PushPreferences.getString2(context, PushPreferences.PUSH_CLIENT_CLASSNAME_KEY);
    }

    static PushDelegate createDelegate(String className) {
        // Before any setPushBuilder no class name is stored, and callers get null.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Any failure to load or create the class is logged and gives null, never an
            // exception.
            return (PushDelegate) Class.forName(className).newInstance();
        } catch (Exception e) {
            Logger.error(TAG, "createDelegate " + className, e);
            return null;
        }
    }

    /**
     * The app registers no PushProvider (BaseApplication's answers would turn every push away),
     * so the notifier decides alone.
     */
    static PushProvider getProvider() {
        // Always null.
        return null;
    }

    /** The paid state changed: the registration is sent again through the current vendor. */
    static void onPaidUser(Context context) {
        // Marked dirty before the delegate is made, so the flag stays set even when no delegate
        // can be created.
        PushPreferences.saveBoolean(context, PushPreferences.DIRTY_KEY, true);
        PushDelegate delegate = createDelegate(getDelegateClassName(context));
        if (delegate != null) {
            delegate.persistToken(context);
        }
    }
}
