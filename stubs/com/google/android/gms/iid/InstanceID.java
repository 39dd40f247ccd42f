package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' com.google.android.gms.iid.InstanceID (play-services-iid).
 * The real one gets a registration token for (sender id, scope) from Google's servers; here the
 * token is made on the device (the app's instance id plus sender and scope) and kept in
 * SharedPreferences until deleteToken, so the same pair gives the same token until it is deleted.
 */
public class InstanceID {
    private static final String PREFS_NAME = "com.google.android.gms.iid.stand-in";
    private static InstanceID instance = null;
    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    /** The app instance id, made once and kept. */
    private synchronized String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).commit();
        }
        return id;
    }

    /**
     * extras is ignored and nothing goes over the network; the library's call blocks and sends
     * extras with the request.
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.length() == 0 || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.length() == 0 || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        prefs.edit().remove("token|" + authorizedEntity + "|" + scope).commit();
    }
}
