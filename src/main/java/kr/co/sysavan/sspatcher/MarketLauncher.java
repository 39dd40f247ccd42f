package kr.co.sysavan.sspatcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Opens an app's page in the store the app was published to. The store is named by the end of
 * the CMS id ("<app>_android_googlemarket").
 */
public class MarketLauncher {
    public static final int MARKET_NONE = 0;
    /** opened by the store's product id */
    public static final int MARKET_ONESTORE = 1;
    /** opened by package name */
    public static final int MARKET_GOOGLE = 2;
    public static final int MARKET_AMAZON = 3;
    public static final int MARKET_SAMSUNG = 4;

    public static int findMarketFromCMSID(String cmsId) {
        if (TextUtils.isEmpty(cmsId)) {
            return MARKET_NONE;
        }
        String id = cmsId.toLowerCase(Locale.US);
        if (id.endsWith("googlemarket") || id.endsWith("google")) {
            return MARKET_GOOGLE;
        } else if (id.endsWith("amazon")) {
            return MARKET_AMAZON;
        } else if (id.endsWith("samsung")) {
            return MARKET_SAMSUNG;
        } else if (id.endsWith("tstore") || id.endsWith("onestore")) {
            return MARKET_ONESTORE;
        }
        return MARKET_NONE;
    }

    /**
     * Starts the store's page for id (a package name, or the store's product id). With
     * webFallback, Google Play is opened on the web when its app is not installed. Returns true when
     * an activity was started.
     */
    public static boolean launchMarket(Context context, int marketId, String id, boolean newTask, boolean webFallback) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String appUri;
        String webUri = null;
        switch (marketId) {
        case MARKET_GOOGLE:
            appUri = "market://details?id=" + id;
            webUri = "https://play.google.com/store/apps/details?id=" + id;
            break;
        case MARKET_AMAZON:
            appUri = "amzn://apps/android?p=" + id;
            break;
        case MARKET_SAMSUNG:
            appUri = "samsungapps://ProductDetail/" + id;
            break;
        case MARKET_ONESTORE:
            appUri = "onestore://common/product/" + id;
            break;
        default:
            return false;
        }
        if (startView(context, appUri, newTask)) {
            return true;
        }
        return webFallback && webUri != null && startView(context, webUri, newTask);
    }

    private static boolean startView(Context context, String uri, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error("sspatcher", "no activity for " + uri);
            return false;
        }
    }
}
