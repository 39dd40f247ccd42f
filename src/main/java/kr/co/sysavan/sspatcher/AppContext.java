/*
 * Gives code a Context wrapper that can be built before the application Context is known.
 * Instances created early wait in a weak set until initContext receives a Context; then each one
 * gets the application context attached as its base. Instances created later attach at
 * construction. One main-looper Handler lets callers post work to the UI thread.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.WeakHashMap;

public class AppContext extends ContextWrapper {

    private static Context appContext = null;
    private static AppContext instance = null;
    /**
     * Weak keys let unattached wrappers be garbage collected. The set also serves as the lock that
     * guards appContext.
     */
    private static WeakHashMap<AppContext, Void> pendingContexts = new WeakHashMap<>();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initContext(Context context) {
        synchronized (pendingContexts) {
            // Only the first non-null Context that is not itself an AppContext is used, and later
            // calls do nothing.
            if (context != null && appContext == null && !(context instanceof AppContext)) {
                appContext = context.getApplicationContext();
                for (AppContext currentContext : pendingContexts.keySet()) {
                    if (currentContext != null) {
                        currentContext.attachBaseContext(appContext);
                    }
                }
                pendingContexts.clear();
            }
        }
    }

    public synchronized static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }

        return instance;
    }

    public AppContext() {
        super(null);

        synchronized (pendingContexts) {
            if (appContext != null) {
                attachBaseContext(appContext);
            } else {
                pendingContexts.put(this, null);
            }
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
