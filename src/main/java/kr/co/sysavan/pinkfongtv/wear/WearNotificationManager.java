package kr.co.sysavan.pinkfongtv.wear;

import android.content.Context;
import android.content.Intent;

import kr.co.sysavan.pinkfongtv.AppConfig;

/**
 * Bridge to a paired Android Wear watch: while a screen shows, the watch may show this app's
 * notification and send its messages; on leaving, the messages are switched off. The requests go
 * out as the app's wear broadcasts (AppConfig.wear*Action). With no watch connected
 * (AppConfig.isWearConnected) there is nothing to do.
 */
public class WearNotificationManager {
    private static WearNotificationManager instance = null;

    private Context context = null;

    private WearNotificationManager() {
    }

    public static WearNotificationManager getInstance() {
        // Created on first use and shared by every caller.
        if (instance == null) {
            instance = new WearNotificationManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        // Keeps the application context, so the singleton holds no activity beyond its life.
        this.context = context.getApplicationContext();
    }

    public void showNotification() {
        send(AppConfig.wearEnableMessagesAction);
    }

    public void disableMessages() {
        send(AppConfig.wearDisableMessagesAction);
    }

    private void send(String action) {
        // Before setContext, or with no watch connected, requests are dropped silently.
        if (context != null && AppConfig.isWearConnected) {
            // setPackage keeps the broadcast within this app.
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }
}
