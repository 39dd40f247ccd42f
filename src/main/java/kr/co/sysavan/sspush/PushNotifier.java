/*
 * Turns an incoming push payload into a posted Android notification. handlePush drops the payload
 * when pushes are paused, when it is empty, or when it repeats the last message id.
 * showNotification then reads display options from the "extjson" entry and runs the provider,
 * minimum-version, expiry, country and uid-history filters in that order. After that it builds the
 * icons, alert defaults and tap intent and picks a text or picture style. A message that passes is
 * posted by postNotification under its int code, either directly or later through
 * BigPictureLoader's download callback; posting also updates the badge and wakes the screen for
 * five seconds.
 */
package kr.co.sysavan.sspush;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kr.co.sysavan.sspatcher.CacheEntry;
import kr.co.sysavan.sspatcher.Downloader;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.SSInterProcessDataProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushNotifier {
    static final String LOG_TAG = PushConfig.tag;

    /**
     * Copies each key of the JSON object into a Bundle, recursing into nested objects. Long,
     * Integer, Float and Double keep their type; anything else, such as booleans, arrays or JSON
     * null, is stored as its String.valueOf text. For example {"n":3,"o":{"b":true}} gives an int
     * n and a nested Bundle o holding the string "true". An exception partway returns the keys
     * copied so far.
     */
    private static Bundle jsonToBundle(JSONObject js) {
        Bundle bundle = new Bundle();
        try {
            Iterator<String> it = js.keys();
            while (it.hasNext()) {
                Object o;
                String key = it.next();
                o = js.get(key);
                if (o instanceof JSONObject)
                    bundle.putBundle(key, jsonToBundle((JSONObject) o));
                else if (o instanceof Long)
                    bundle.putLong(key, ((Long) o));
                else if (o instanceof Integer)
                    bundle.putInt(key, ((Integer) o));
                else if (o instanceof Float)
                    bundle.putFloat(key, ((Float) o));
                else if (o instanceof Double)
                    bundle.putDouble(key, ((Double) o));
                else {
                    bundle.putString(key, String.valueOf(o));
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        }
        return bundle;
    }

    /**
     * Never returns null: malformed or null JSON is logged and yields an empty Bundle.
     */
    public static Bundle parseBundle(String json) {
        Bundle result = null;
        try {
            result = jsonToBundle(new JSONObject(json));
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        }

        if (result == null)
            result = new Bundle();

        return result;
    }

    public static void handlePush(Context context, Bundle bundle) {
        // While pushes are paused, every incoming payload is ignored.
        if (PushConfig.isPaused(context))
            return;
        if (bundle == null || bundle.isEmpty())
            return;

        int intentCode;
        String intentCodeString;

        // check duplicated message
        try {
            // msg_id must parse as an int. When it is missing or not numeric, the current time in
            // milliseconds, truncated to int, becomes both the notification id and the duplicate
            // key.
            intentCodeString = bundle.getString("msg_id");
            intentCode = Integer.parseInt(intentCodeString);
        } catch (Exception e) {
            intentCode = (int) System.currentTimeMillis();
            intentCodeString = String.valueOf(intentCode);
        }

        String currentMsgId = PushPreferences.getString2(context, PushPreferences.MSG_ID_KEY);
        // Only the single most recent id is remembered, compared case-insensitively, so ids A, B,
        // A show three notifications while A, A shows one. The id is saved before any filter runs,
        // so a push later dropped still counts as seen.
        if (currentMsgId.length() <= 0 || !currentMsgId.equalsIgnoreCase(intentCodeString)) {
            PushPreferences.saveString(context, PushPreferences.MSG_ID_KEY, intentCodeString);
            showNotification(context, bundle, intentCode);
        }


    }

    /**
     * Each failing filter returns without posting; only the uid history can be written before such
     * a return.
     */
    static void showNotification(final Context context, final Bundle bundle, final int intentCode) {
        PushProvider listener = PushConfig.getProvider();

        PushOptions pushObj = new PushOptions();
        PackageManager pm = context.getPackageManager();

        String message = bundle.getString("msg");
        if (message == null) message = "";

        String appName = PushConfig.getAppName(context);
        if (TextUtils.isEmpty(appName)) {
            appName = (String) pm.getApplicationLabel(context.getApplicationInfo());
        }

        int smallIconResId = PushConfig.getSmallIconResId(context);
        // Resource ids of 0 or -1 count as unset, in which case the application icon serves as the
        // small icon.
        if (smallIconResId == -1 || smallIconResId == 0) smallIconResId = context.getApplicationInfo().icon;
        int largeIconResId = PushConfig.getLargeIconResId(context);
        int smallIconColor = PushConfig.getColor(context);
        // An unset color (-1) becomes opaque grey.
        if (smallIconColor == -1) smallIconColor = 0xff9e9e9e;

        pushObj.parseFromJson(bundle.getString("extjson"), appName, message, smallIconResId, largeIconResId, smallIconColor);

        // The provider can veto a message before any built-in filter runs by returning false from
        // handlesPushMessage.
        if (listener != null && !listener.handlesPushMessage(pushObj.toBundle()))
            return;

        // check min version
        if (!TextUtils.isEmpty(pushObj.minimumAppVersion)) {
            // Versions are compared as floats, and only when both parse. A minimum of "2.1"
            // against a stored "2.0" drops the message, while a value such as "1.2.3" fails to
            // parse and disables the check.
            boolean currentIsNumber = false, targetIsnumber = false;
            float currentValue = 0, targetValue = 0;
            String strCurrent = PushPreferences.getString2(context, PushPreferences.APP_VERSION_KEY);
            String strTarget = pushObj.minimumAppVersion;
            try {
                targetValue = Float.parseFloat(strTarget);
                targetIsnumber = true;
            } catch (Exception e) {
            }
            try {
                currentValue = Float.parseFloat(strCurrent);
                currentIsNumber = true;
            } catch (Exception e) {
            }

            if (targetIsnumber && currentIsNumber) {
                if (targetValue > currentValue)
                    return; // min version mismatch
            }

        }

        // check expired date
        boolean expiredCheckPassed = true;
        if (!TextUtils.isEmpty(pushObj.expiredDate)) {
            String strTarget = pushObj.expiredDate;
            // The expiry stamp is right-padded with zeros to 14 digits, so an 8-digit day means
            // midnight of that day. It is parsed in the default time zone, and the message is
            // dropped once the current time reaches it; a stamp that fails to parse lets the
            // message through.
            while (strTarget.length() < "yyyyMMddHHmmss".length())
                strTarget += "0";
            SimpleDateFormat dformat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date targetDate;
            try {
                targetDate = dformat.parse(strTarget);
                Date currentDate = new Date(System.currentTimeMillis());
                expiredCheckPassed = (currentDate.compareTo(targetDate) < 0);
            } catch (ParseException e) {
            }
        }

        if (!expiredCheckPassed)
            return;

        // check country
        boolean countryCheckPassed = true;
        // The default locale's country code is lower-cased before matching. An include list, when
        // present, wins and the exclude list is then ignored. With include "KR, us", a device
        // whose country is "us" passes, because entries are trimmed and compared
        // case-insensitively.
        String countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.US);
        if (!TextUtils.isEmpty(pushObj.includeCountries)) {
            boolean matched = false;
            for (String c : pushObj.includeCountries.split(",")) {
                if (c.trim().equalsIgnoreCase(countryCode)) {
                    matched = true;
                    break;
                }
            }
            if (!matched)
                countryCheckPassed = false;
        } else if (!TextUtils.isEmpty(pushObj.excludeCountries)) {
            boolean matched = false;
            for (String c : pushObj.excludeCountries.split(",")) {
                if (c.trim().equalsIgnoreCase(countryCode)) {
                    matched = true;
                    break;
                }
            }
            if (matched)
                countryCheckPassed = false;
        }

        if (!countryCheckPassed)
            return;

        // check uid dup
        if (!TextUtils.isEmpty(pushObj.uid) && pushObj.ignoreIfEqual) {

            String uid = pushObj.uid.toLowerCase(Locale.US).trim();
            ArrayList<String> currentUIDs = new ArrayList<String>();
            boolean uidCheckPassed = true;
            String key = "sspush_history_log";

            try {
                // This process's own history is a JSON array, read with "[]" as the default. A hit
                // here returns at once, leaving the history unchanged.
                JSONArray arr = new JSONArray(SSInterProcessDataProvider.getValueOrDefault(context, key, "[]"));
                for (int i = 0; i < arr.length(); i++) {
                    String found_uid = arr.getString(i).toLowerCase(Locale.US);
                    if (uid.equals(found_uid)) {
                        return;
                    } else {
                        currentUIDs.add(found_uid);
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "", e);
            }

            // Each CacheEntry that getEntriesFor returns for the same key is also searched. A hit
            // there does not return yet, so the uid is still recorded below before the message is
            // dropped.
            for (CacheEntry cacheEntry : SSInterProcessDataProvider.getEntriesFor(context, key)) {
                if (!uidCheckPassed)
                    break;

                String v = cacheEntry.value;

                try {
                    JSONArray arr = new JSONArray(v);
                    for (int i = 0; i < arr.length(); i++) {
                        String found_uid = arr.getString(i).toLowerCase(Locale.US);
                        if (uid.equals(found_uid)) {
                            uidCheckPassed = false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "", e);
                }
            }


            // The history keeps the 20 newest lower-cased uids: adding a 21st removes the oldest
            // at index 0.
            currentUIDs.add(uid);
            while (currentUIDs.size() > 20)
                currentUIDs.remove(0);
            try {
                SSInterProcessDataProvider.putValue(context, key, new JSONArray(currentUIDs).toString());
            } catch (Exception e) {
                Log.e(LOG_TAG, "", e);
            }

            if (!uidCheckPassed)
                return;
        }

        // A second provider gate runs after all built-in filters; false drops the message.
        if (listener != null && !listener.isRegisterMessage(pushObj.toBundle()))
            return;

        // now build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PushConfig.getNotificationChannel(context));

        // From API 21, a valid small icon is tinted with the color, and a large icon is added only
        // when both icons are enabled. Without a valid small icon, the large icon resource serves
        // as both. Older releases use only the large icon resource as the small icon.
        // decodeResource returns null for resources it cannot decode as bitmaps, and then no large
        // icon is set.
        if (Build.VERSION.SDK_INT >= 21) {
            if (pushObj.smallIconResId != -1 && pushObj.smallIconResId != 0) {
                if (PushConfig.useLargeAndSmallIcon(context)) {
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), pushObj.largeIconResId);
                    if (bmp != null)
                        builder.setLargeIcon(bmp);
                }
                builder.setSmallIcon(pushObj.smallIconResId);
                builder.setColor(pushObj.smallIconColor);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), pushObj.largeIconResId);
                if (bmp != null)
                    builder.setLargeIcon(bmp);
                builder.setSmallIcon(pushObj.largeIconResId);
            }
        } else {
            builder.setSmallIcon(pushObj.largeIconResId);
        }

        // The notification is removed when tapped.
        builder.setAutoCancel(true);

        builder.setContentTitle(pushObj.title);

        builder.setContentText(pushObj.message);

        builder.setTicker(pushObj.ticker);

        int defaultFlag = 0;
        boolean isSoundOn = false, isVibrateOn = false, isLightOn = false;
        // Each alert channel is on only for "def", "sys" or "custom"; any other value leaves it
        // off.
        isSoundOn = pushObj.sound.equalsIgnoreCase("def") ||
                pushObj.sound.equalsIgnoreCase("sys") ||
                pushObj.sound.equalsIgnoreCase("custom");

        isVibrateOn = pushObj.vibrate.equalsIgnoreCase("def") ||
                pushObj.vibrate.equalsIgnoreCase("sys") ||
                pushObj.vibrate.equalsIgnoreCase("custom");

        isLightOn = pushObj.light.equalsIgnoreCase("def") ||
                pushObj.light.equalsIgnoreCase("sys") ||
                pushObj.light.equalsIgnoreCase("custom");

        // Vibration stays on only when the VIBRATE permission is granted.
        boolean isValidVibrateSetting = isVibrateOn;
        if (isVibrateOn) {
            int perm = context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE);
            isValidVibrateSetting = (perm == PackageManager.PERMISSION_GRANTED);
        }

        // -1 sets every default bit, as Notification.DEFAULT_ALL does. Otherwise the bits are
        // combined: sound and lights with vibration denied give DEFAULT_SOUND | DEFAULT_LIGHTS = 1
        // | 4 = 5.
        if (isSoundOn && isValidVibrateSetting && isLightOn)
            defaultFlag = -1;
        else {
            if (isSoundOn) defaultFlag |= Notification.DEFAULT_SOUND;
            if (isValidVibrateSetting) defaultFlag |= Notification.DEFAULT_VIBRATE;
            if (isLightOn) defaultFlag |= Notification.DEFAULT_LIGHTS;
        }

        builder.setDefaults(defaultFlag);

        // A pattern such as "0, 300, 200, 300" becomes {0, 300, 200, 300}, a delay followed by
        // alternating on and off milliseconds. If any entry is not a number, the error is logged
        // and the default vibration stays.
        if (isValidVibrateSetting && pushObj.vibrate.equalsIgnoreCase("custom")) {
            // customize pattern
            if (pushObj.vibratePatterns.length() > 0) {
                String comp[] = pushObj.vibratePatterns.split(",");
                long args[] = new long[comp.length];
                int c = 0;
                try {
                    for (String s : comp) {
                        args[c++] = Long.parseLong(s.trim());
                    }
                    builder.setVibrate(args);
                } catch (NumberFormatException e) {
                    Log.e(LOG_TAG, "", e);
                }
            }
        }


        // set intent
        String className = PushConfig.getLaunchClassName(context);
        // An intent supplied by the provider replaces all of the touchEvent handling below.
        Intent intent = null;
        if (listener != null)
            intent = listener.createLaunchIntent(pushObj.toBundle());

        if (intent == null) {
            if (pushObj.touchEvent.equalsIgnoreCase("def")) {
                // The package's launch intent is used here mainly to learn the launcher activity's
                // class name.
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                String launcherIntentClassName = intent.getComponent().getClassName();
                if (TextUtils.isEmpty(className)) className = launcherIntentClassName;
                try {
                    // If the configured class name is not found, the launcher class is used
                    // instead. If that also fails, intent stays the launcher intent built above.
                    // In every case className ends as the launcher class or the configured one and
                    // is passed on to postNotification.
                    intent = new Intent(context, Class.forName(className));
                } catch (ClassNotFoundException e) {
                    try {
                        intent = new Intent(context, Class.forName(launcherIntentClassName));
                        className = launcherIntentClassName;
                    } catch (ClassNotFoundException e1) {
                        Log.e(LOG_TAG, "", e1);
                        className = launcherIntentClassName;
                    }
                }
                // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the activity and clears
                // the activities above it, and NEW_TASK allows starting from a non-activity
                // context. The title, message and full options bundle travel as extras.
                if (intent != null) {
                    intent.putExtra("push_title", pushObj.bigTitle);
                    intent.putExtra("push_msg", pushObj.bigMessage);
                    intent.putExtra("push_infos", pushObj.toBundle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else if (pushObj.touchEvent.equalsIgnoreCase("run_app")) {
                // opens the activity that handles the given scheme URL
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushObj.touchEventData.trim()));
            } else if (pushObj.touchEvent.equalsIgnoreCase("market")) {
                // opens the store page of the given package name
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pushObj.touchEventData.trim()));
            } else if (pushObj.touchEvent.equalsIgnoreCase("web")) {
                // A URL that fails to parse falls back to an empty intent.
                try {
                    String sendData = pushObj.touchEventData.trim();
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sendData));
                } catch (Exception e) {
                    intent = new Intent();
                }
            } else if (pushObj.touchEvent.equalsIgnoreCase("none")) {
                // An empty intent is used so that a PendingIntent can still be created.
                intent = new Intent();
            }

        }

        // FLAG_IMMUTABLE exists only from API 23, so older releases pass no flags.
        int pendingIntentFlags = (Build.VERSION.SDK_INT >= 23) ? PendingIntent.FLAG_IMMUTABLE : 0;
        // one request code per message, else a later push would reuse the first one's intent and extras
        builder.setContentIntent(PendingIntent.getActivity(context, intentCode, intent, pendingIntentFlags));

        // "txt" and "bigtxt" are handled identically. A style, or a bigpic image value, that
        // matches no branch posts nothing.
        if (pushObj.style.equalsIgnoreCase("txt")) {
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle(builder);
            bigText.setBigContentTitle(pushObj.bigTitle);

            bigText.bigText(pushObj.bigMessage);

            Notification notification = bigText.build();
            postNotification(notification, intentCode, context, bundle, className, listener, pushObj);
        } else if (pushObj.style.equalsIgnoreCase("bigtxt")) {
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle(builder);
            bigText.setBigContentTitle(pushObj.bigTitle);

            bigText.bigText(pushObj.bigMessage);
            Notification notification = bigText.build();
            postNotification(notification, intentCode, context, bundle, className, listener, pushObj);
        } else if (pushObj.style.equalsIgnoreCase("bigpic")) {
            // "def" uses the configured big-picture resource. If it is unset or cannot be decoded,
            // a plain notification is posted instead.
            if (pushObj.image.equalsIgnoreCase("def")) {
                Bitmap bitmap = null;
                int resID = PushConfig.getBigPicResId(context);
                if (resID != 0 && resID != -1)
                    try {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
                    } catch (Exception e) {

                    }
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle(builder);
                    bigPicture.setBigContentTitle(pushObj.bigTitle);
                    bigPicture.setSummaryText(pushObj.message);

                    bigPicture.bigPicture(bitmap);
                    Notification notification = bigPicture.build();
                    postNotification(notification, intentCode, context, bundle, className, listener, pushObj);
                } else {
                    Notification notification = builder.build();
                    postNotification(notification, intentCode, context, bundle, className, listener, pushObj);
                }
            } else if (pushObj.image.startsWith("http")) {
                String bigTitle = pushObj.bigTitle;
                String bigMessage = pushObj.bigMessage;
                // connect url to download image
                Downloader dw = new Downloader();
                dw.setUrlWithTimeouts(pushObj.image, 10000, 10000);
                dw.setCallback(new BigPictureLoader(dw, builder, bigTitle, bigMessage, intentCode, context, bundle, className, listener, pushObj));
                dw.executeOnExecutor(PushConfig.executor);
            }
        }
    }

    /**
     * Posts the built notification, then runs the follow-up steps. If there is no
     * NotificationManager, none of them run.
     */
    protected static void postNotification(Notification notification, int intentCode, final Context context, Bundle bundle, String aftercareClassName, PushProvider listener, PushOptions pushObj) {
        NotificationManager nm = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        if (nm != null) {
            // intentCode doubles as the notification id, so a later push with the same code
            // replaces the shown one.
            nm.notify(intentCode, notification);

            // after notification setting
            updateBadge(context, bundle, aftercareClassName);
            acquireWakeLock(context, bundle);
            // The provider is notified after posting; its return value is ignored.
            if (listener != null)
                listener.isUnregisterMessage(pushObj.toBundle());

        }
    }

    /**
     * Only a positive integer "badge" value is applied. Zero, negative, empty or non-numeric
     * values leave the badge unchanged, and parse errors are swallowed.
     */
    protected static void updateBadge(Context context, Bundle bundle, String aftercareClassName) {
            try {
                String strBadge = bundle.getString("badge");
                if (strBadge != null && strBadge.length() > 0) {
                    int badge = Integer.parseInt(strBadge);
                    if (badge > 0) {
                        PushConfig.setBadge(context, badge);
                    }
                }
            } catch (Exception e) {

            }
        }

    protected static void acquireWakeLock(Context context, Bundle bundle) {
        // The screen is woken unless the push bundle holds wake_on as false.
        boolean wakeOn = bundle.getBoolean("wake_on", true);
        if (wakeOn) {
            PowerManager.WakeLock wakeLock = null;
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // A screen-bright wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when
                // acquired.
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "sspush");
                if (wakeLock != null) {
                    try {
                        wakeLock.acquire();
                    } catch (SecurityException ex) {
                        // Without the WAKE_LOCK permission, acquire throws. The lock is then
                        // nulled so the releaser skips it.
                        wakeLock = null;
                        Logger.log(LOG_TAG, "WAKE_LOCK permission missed", ex);
                    }
                }
            }
            // The release is scheduled 5000 ms later on the main handler, even when acquisition
            // failed.
            PushConfig.mainHandler.postDelayed(new WakeLockReleaser2(wakeOn, wakeLock), 5000L);
        }
    }
}
