/*
 * Handles the server's reply to a device registration. On success it clears the dirty flag, and if
 * the client is no longer active it empties the token stored under the given key. A failure that
 * carries a response logs its HTTP code.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

import com.squareup.okhttp.Response;

import kr.co.sysavan.sspatcher.Logger;

final class TokenRegisterCallback implements RegisterCallback {
    final String key;
    final Context context;

    TokenRegisterCallback(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void onRegisterResult(boolean success, Response response) {
        if (success) {
            Logger.log(RegisterTask.LOG_TAG, "sendToSSPushServer request success");
            PushPreferences.saveBoolean(context, PushPreferences.DIRTY_KEY, false);

            // With the token erased, later registerDevice calls for this key send nothing until a
            // new token is stored.
            if (!PushConfig.isActive(context)) {
                PushPreferences.saveString(context, key, "");
            }

        } else if (response != null) {
            Logger.log(RegisterTask.LOG_TAG, "sendToSSPushServer request error: errorCode = " + response.code());
        }
    }
}
