package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil
 * (play-services-base). Like the real one it answers SUCCESS only when the Play services package
 * (com.google.android.gms) is installed on the device, else SERVICE_MISSING.
 */
public class GooglePlayServicesUtil {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Presence only; the library also reports outdated or disabled installs with other
            // codes.
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
