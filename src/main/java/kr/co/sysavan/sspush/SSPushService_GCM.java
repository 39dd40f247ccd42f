/*
 * Receives GCM messages and token refreshes. Messages with non-empty extras are passed to
 * PushNotifier.handlePush with the application context. On a token refresh, the nested service
 * recreates the configured delegate from its saved class name. It re-registers only when that
 * delegate is SSPush_GCM, so other providers are not touched.
 */
package kr.co.sysavan.sspush;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.iid.InstanceIDListenerService;

import kr.co.sysavan.sspatcher.Logger;

public class SSPushService_GCM extends GcmListenerService {

    static final String TAG = PushConfig.TAG+"_Service_Google";

    @Override
    public void onMessageReceived(String from, Bundle extras) {
        if (!extras.isEmpty()) {
            PushNotifier.handlePush(getApplicationContext(), extras);
        }
    }

    public static class InstanceIDService extends InstanceIDListenerService {
        @Override
        public void onTokenRefresh() {
            Logger.debug(SSPushService_GCM.TAG, "onTokentRefresh()");
            PushDelegate delegate = PushConfig.createDelegate(PushConfig.getDelegateClassName(this));
            if (delegate != null && delegate.getClass().equals(SSPush_GCM.class) ) {
                delegate.register(this);
            }
        }
    }
}
