// Stands in for com.facebook.appevents.AppEventsLogger of the Facebook SDK (facebook-core 4.x),
// which needs the SDK set up with an app id and sends to Facebook's servers. Only the members this
// app calls: app activation and deactivation, logged locally.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    /** Marks the app as in the foreground (the SDK logs an "activate app" event here). */
    public static void activateApp(Context context) {
        Log.v(TAG, "activateApp " + context.getPackageName());
    }

    /** Marks the app as left (the SDK closes its session here). */
    public static void deactivateApp(Context context) {
        Log.v(TAG, "deactivateApp " + context.getPackageName());
    }
}
