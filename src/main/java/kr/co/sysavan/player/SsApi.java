/*
 * Shared state for the player APIs: one static application context, one OkHttpClient, a default
 * named thread pool and the debug flag. init stores the context and triggers the Player, Event and
 * Counter inits. Version numbers live in the private preference file "ssserviceapi_versions",
 * keyed by lowercased name. startRequest builds an HttpRequestTask bound to the shared client and
 * leaves starting it to the caller.
 */
package kr.co.sysavan.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NamedThreadPool;

public class SsApi {
    static final String LOG_TAG = "sssapi";
    static Context appContext = null;
    static ThreadPoolExecutor executor = new NamedThreadPool("SSServiceApi");
    static OkHttpClient client = new OkHttpClient();
    public static boolean debugEnabled = false;
    
    public static void init(Context ctx) {
    		// The nested inits call back into this method, which returns at once because
    		// appContext is already set.
    		if (appContext == null) {
            appContext = ctx.getApplicationContext();
            PlayerApi.init(appContext);
            EventApi.init(appContext);
            CounterApi.init(appContext);
    		}
    }

    static int getVersion(String name) {
        // Needs init to have run first, because appContext is read directly. The key is lowercased
        // with Locale.US, so "Event" and "event" share one entry. A missing entry reads as 0.
        SharedPreferences pref = appContext.getSharedPreferences("ssserviceapi_versions", Context.MODE_PRIVATE);
        return pref.getInt(name.toLowerCase(Locale.US), 0);
    }

    static void saveVersion(String name, int version) {
        SharedPreferences pref = appContext.getSharedPreferences("ssserviceapi_versions", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(name.toLowerCase(Locale.US), version);
        // commit writes synchronously, so the version is on disk before the debug log line.
        editor.commit();
        Logger.debug(LOG_TAG, String.format(Locale.US, "version saved [%s] : %d", name, version));
    }

    public static PlayerApi getPlayer(String realm) {
        return PlayerApi.getInstance(realm);
    }

    public static CounterApi getCounterApi() {
        return CounterApi.getInstance();
    }

    public static EventApi getEventApi() {
        return EventApi.getInstance();
    }

    public static HttpRequestTask startRequest(Context ctx, String url, RequestBody postBody, StringCallback2 callback) {
        Context applicationContext = null;
        // With a null ctx the static context is used instead, and that is null until init has run.
        if (ctx != null) {
            applicationContext = ctx.getApplicationContext();
        }
        else {
            applicationContext = appContext;
        }
        HttpRequestTask task =  new HttpRequestTask(applicationContext, client);
        // The task is only configured here. The callers start it with executeOnExecutor on their
        // own executor.
        task.setRequest(url, postBody, callback);
        return task;
    }
}
