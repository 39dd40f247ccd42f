/*
 * Unregisters from GCM off the calling thread. It deletes the instance ID token for the stored
 * sender id, clears the saved device token and marks the state dirty. It then calls persistToken,
 * which sees "dirty" and sends the now-empty token registration. Any exception is logged and the
 * task returns null.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import kr.co.sysavan.sspatcher.AsyncJob;

class UnregisterTask extends AsyncJob<Void, Void, Void> {
    final SSPush_GCM gcm;
    final Context context;

    UnregisterTask(SSPush_GCM gcm, Context context) {
        this.gcm = gcm;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {

            InstanceID instanceID = InstanceID.getInstance(context.getApplicationContext());
            if (instanceID != null) {
                instanceID.deleteToken(PushPreferences.getString2(context, "sender_id"), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                Log.d(SSPush_GCM.TAG , "Device unregistered");
                PushPreferences.saveString(context, "device_token", "");
                PushPreferences.saveBoolean(context, "dirty", true);

                // Must come after the "dirty" flag is saved, otherwise persistToken would skip the
                // registration call.
                gcm.persistToken(context);
            }
        } catch (Exception e) {
            Log.e(SSPush_GCM.TAG, "", e);
        }
        return null;
    }
}
