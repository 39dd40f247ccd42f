package kr.co.sysavan.sspush;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import kr.co.sysavan.sspatcher.AsyncJob;

/**
 * Gets the GCM token for the stored sender id, stores it (a changed token marks the registration
 * dirty) and lets the delegate send it. The mirror of UnregisterTask.
 */
class GcmRegisterTask extends AsyncJob<Void, Void, Void> {
    final SSPush_GCM gcm;
    final Context context;

    GcmRegisterTask(SSPush_GCM gcm, Context context) {
        this.gcm = gcm;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            InstanceID instanceID = InstanceID.getInstance(context.getApplicationContext());
            if (instanceID != null) {
                // getToken blocks on the network, which is why it runs only in this background
                // job.
                String token = instanceID.getToken(PushPreferences.getString2(context, "sender_id"), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                Log.d(SSPush_GCM.TAG, "Device registered");
                // The token is saved, marking the registration dirty when it changed, before the
                // delegate is asked to send it.
                PushConfig.saveDeviceToken(context, token);

                gcm.persistToken(context);
            }
        } catch (Exception e) {
            // Any failure is only logged; this task does not retry.
            Log.e(SSPush_GCM.TAG, "", e);
        }
        return null;
    }
}
