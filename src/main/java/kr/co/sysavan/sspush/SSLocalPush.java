/*
 * Schedules local notifications with AlarmManager and shows them when the alarm broadcast arrives.
 * Each PushSchedule is stored as JSON in a private SharedPreferences file, keyed by its request
 * code as a string. scheduleAlarm saves the item and sets an alarm whose intent action is that
 * code and whose extra carries the same JSON. onReceive finds the item by that code, or else reads
 * the extra. It then deletes the stored entry and builds and posts the notification. Scheduling,
 * cancelling and listing are synchronized on LOCK; onReceive and the single-entry helpers take no
 * lock themselves.
 */
package kr.co.sysavan.sspush;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

public class SSLocalPush extends BroadcastReceiver {

    /**
     * Shared monitor that keeps scheduleAlarm, cancel2 and getAllFromDb from interleaving their
     * read-modify-write steps on the preference file.
     */
    static final Object LOCK = new Object();

    public static final String TAG = "SSLocalPush";
    /**
     * The same key carries the item JSON on the alarm intent and on the app launch intent.
     */
    public static final String EXTRA_INFO = "localpushinfo";
    public static final String DB_NAME = "localpushdb";


    /**
     * Stores the item under its request code, so scheduling the same code twice overwrites the
     * earlier entry. A null item is ignored. commit writes synchronously, and any exception is
     * logged rather than thrown.
     */
    static void saveToDb(final Context context, final PushSchedule item) {
        if (item == null) return;
        SharedPreferences prefs = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("" + item.reqCode, item.toJson().toString());
            editor.commit();
        } catch (Exception e) {
            Logger.error(TAG, "addToDb error", e);
        }
    }

    /**
     * Removing a key that is not present does nothing.
     */
    static void removeFromDb(final Context context, final int reqCode) {
        SharedPreferences prefs = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("" + reqCode);
            editor.commit();
        } catch (Exception e) {
            Logger.error(TAG, "removeFromDb error", e);
        }
    }

    /**
     * Returns null when nothing is stored under the code. An entry that fails to parse is also
     * removed, so the next lookup returns null directly.
     */
    static PushSchedule getFromDb(final Context context, final int reqCode) {
        SharedPreferences prefs = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString("" + reqCode, null);
        if (json != null) {
            try {
                return new PushSchedule(new JSONObject(json));
            } catch (Exception e) {
                Logger.error(TAG, "getFromDb parsing error");
                removeFromDb(context, reqCode); //처리할 수 없는 json은 지워버린다.
            }
        }
        return null;
    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        // Stays -1 when the action is null or not a number, and the lookup then uses the key "-1".
        int reqCode = -1;
        String action = intent.getAction();
        try {
            reqCode = Integer.parseInt(action);
        } catch (Exception e) {
        }

        // The stored copy is tried first. The JSON extra attached at scheduling time is the
        // fallback, and its reqCode replaces the parsed one so the later removal deletes the right
        // key.
        PushSchedule item = getFromDb(context, reqCode);

        if (item == null) {
            String info = intent.getStringExtra(EXTRA_INFO);
            if (info != null) {
                try {
                    JSONObject json = new JSONObject(info);
                    item = new PushSchedule(json);
                    reqCode = item.reqCode;
                } catch (Exception e) {
                    Logger.error(TAG, "parse error ", e);
                }
            }
        }

        if (item != null) {
            Log.i(TAG, "onReceive " + item.toJson().toString());
        } else {
            Log.i(TAG, "onReceive item = null");
        }

        try {

            PackageManager packageManager = context.getPackageManager();

            // A configured app name wins; an empty one falls back to the label the package manager
            // reports.
            String appName = PushConfig.getAppName(context);
            if (TextUtils.isEmpty(appName)) {
                ApplicationInfo appInfo = context.getApplicationInfo();
                appName = (String) packageManager.getApplicationLabel(appInfo);
            }

            int smallIconResId = PushConfig.getSmallIconResId(context);
            // Both -1 and 0 mean no icon is configured, so the app's own icon is used.
            if (smallIconResId == -1 || smallIconResId == 0) {
                smallIconResId = context.getApplicationInfo().icon;
            }
            int notificationIconResId = PushConfig.getNotificationIconResId(context);
            int color = PushConfig.getNotificationColor(context);
            int defaultColor = -6381922;
            // -1 means no color was configured, so a fixed default color is used.
            if(color==-1)
                color = defaultColor;
            // The entry is deleted before the notification is built, so an exception further down
            // still leaves no stale schedule behind.
            removeFromDb(context, reqCode);
            String msg = item.message;
            // the caller's title is kept in data; without one the app name is the title
            String title = TextUtils.isEmpty(item.data) ? appName : item.data;

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock pushWakelock = null;
            if(pm!=null) {
                // These flags turn the screen on when the lock is acquired. The lock has no
                // timeout; it is released by the WakeLockReleaser posted five seconds later.
                pushWakelock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "sslocalpush");
                if(pushWakelock!=null) pushWakelock.acquire();
            }

            // Opens the app's launcher activity with the item JSON attached. NEW_TASK is needed
            // because a receiver is not an activity context. SINGLE_TOP and CLEAR_TOP bring an
            // existing instance forward instead of stacking a new one.
            Intent intentApp = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intentApp.addCategory(Intent.CATEGORY_LAUNCHER);
            intentApp.setAction(Intent.ACTION_MAIN);
            if(item!=null)
                intentApp.putExtra(EXTRA_INFO, item.toJson().toString());
            intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Every notification uses request code 0. Each call therefore cancels and replaces the
            // previous pending intent along with its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intentApp, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Style style;
            // An empty pictureUrl gives a big-text layout. Otherwise the value is read as a local
            // file path and decoded into a big-picture layout.
            if (item.pictureUrl.equals("")) {
                style = new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(msg);
            } else {
                style = new NotificationCompat.BigPictureStyle().setBigContentTitle(title)
                        .setSummaryText(msg)
                        .bigPicture(BitmapFactory.decodeFile(item.pictureUrl));
            }

            Notification notification;
            NotificationCompat.Builder n = new NotificationCompat.Builder(context, PushConfig.getNotificationChannel(context));
            n.setSmallIcon(smallIconResId)
             .setAutoCancel(true)
             .setContentTitle(title)
             .setContentText(msg)
             .setTicker(msg)
             .setDefaults(item.silentMode ? Notification.DEFAULT_LIGHTS : Notification.DEFAULT_ALL)
             .setContentIntent(contentIntent)
             .setStyle(style)
             ;
            // On API 21 and later, a configured notification icon becomes the small icon tinted
            // with the color. The app's small icon then optionally serves as the large icon.
            // Without a configured notification icon, the small icon also serves as the large
            // icon. Older levels set only the small icon.
            if (Build.VERSION.SDK_INT >= 21) {
                if (notificationIconResId != -1 && notificationIconResId != 0) {
                    // Add Large Icon
                    if (PushConfig.isLargeIconEnabled(context)) {
                        Bitmap iconSmall = BitmapFactory.decodeResource(context.getResources(), smallIconResId);
                        if (iconSmall != null) {
                            n.setLargeIcon(iconSmall);
                        }
                    }
                    n.setSmallIcon(notificationIconResId);
                    n.setColor(color);
                } else {
                    Bitmap icon = BitmapFactory.decodeResource(context.getResources(), smallIconResId);
                    if (icon != null) {
                        n.setLargeIcon(icon);
                    }
                    n.setSmallIcon(smallIconResId);
                }
            } else {
                n.setSmallIcon(smallIconResId);
            }
            notification = n.build();

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 means each new local notification replaces the one currently shown.
            nm.notify(0, notification);

            // Releases the wake lock after 5000 ms on PushConfig.handler. A null lock, when
            // PowerManager was unavailable, is passed through as is.
            PushConfig.handler.postDelayed(
                    new WakeLockReleaser(this, pushWakelock),
                    5000);

        } catch (Exception e) {
            Logger.error(TAG, "", e);
        }
    }

    /**
     * Returns a new list of every stored schedule. Entries that aren't strings or don't parse are
     * logged and skipped, but stay in the file.
     */
    public static ArrayList<PushSchedule> getAllFromDb(final Context context) {
        ArrayList<PushSchedule> result = new ArrayList<>();
        synchronized (LOCK) {
            SharedPreferences prefs = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
            Map<String, ?> map = prefs.getAll();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                try {
                    result.add(new PushSchedule(new JSONObject((String) entry.getValue())));
                } catch (Exception e) {
                    Logger.error(TAG, "Parsing error", e);
                }
            }
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static void scheduleAlarm(final Context context, final PushSchedule item) {
        synchronized (LOCK) {
            Intent alarmIntent = new Intent(context, SSLocalPush.class);
            alarmIntent.putExtra(EXTRA_INFO, item.toJson().toString());
            // Putting the code in the action makes each code's intent distinct, and cancel2 and
            // onReceive recover the code from it. FLAG_UPDATE_CURRENT replaces the extra when the
            // same code is scheduled again.
            alarmIntent.setAction("" + item.reqCode);

            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, item.reqCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            saveToDb(context, item);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Below API 23, set() may be delivered late. From 23, setExactAndAllowWhileIdle fires
            // at the exact time even in Doze.
            if(Build.VERSION.SDK_INT < 23) {
                alarmManager.set(0, item.fireTime.getTimeInMillis(), alarmPendingIntent);
            }else{
                alarmManager.setExactAndAllowWhileIdle(0, item.fireTime.getTimeInMillis(), alarmPendingIntent);
            }
        }
    }

    /**
     * Builds an item without a picture and schedules it, replacing any alarm and stored entry with
     * the same reqCode.
     */
    public static void schedule(Context context, int reqCode, Calendar fireTime, String title, String message, boolean silentMode) {
        PushSchedule item = new PushSchedule(reqCode, fireTime, message, title, silentMode);
        scheduleAlarm(context, item);
    }

    public static void schedule(Context context, int reqCode, Calendar fireTime, String title, String message) {
        schedule(context, reqCode, fireTime, title, message, false);
    }

    /**
     * Same as the picture-free form, but the item carries pictureUrl, which onReceive decodes as a
     * file path.
     */
    public static void schedule(Context context, int reqCode, Calendar fireTime, String title, String message, String pictureUrl, boolean silentMode) {
        PushSchedule item = new PushSchedule(reqCode, fireTime, message, title, pictureUrl, silentMode);
        scheduleAlarm(context, item);
    }

    public static void schedule(Context context, int reqCode, Calendar fireTime, String title, String message, String pictureUrl) {
        schedule(context, reqCode, fireTime, title, message, pictureUrl, false);
    }

    /**
     * Does nothing unless an entry is stored for reqCode. It rebuilds an intent with the same
     * action and request code so the matching pending intent is found, since extras are not
     * compared. It then cancels the alarm and removes the entry.
     */
    public static void cancel2(final Context context, final int reqCode) {
        synchronized (LOCK) {
            PushSchedule item = getFromDb(context, reqCode);
            if (item != null) {
                Intent alarmIntent = new Intent(context, SSLocalPush.class);
                alarmIntent.setAction("" + reqCode);
                PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, reqCode, alarmIntent, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(alarmPendingIntent);
                removeFromDb(context, reqCode);
            }
        }
    }
}
