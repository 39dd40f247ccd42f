// Stands in for com.google.android.gms.analytics.Tracker (Google Analytics v4, Play services).
// send() merges the tracker's own parameters (tracking id, screen name) into the hit, as the
// library does, and logs the hit instead of dispatching it to Google.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private static final String TAG = "GAv4";

    private final Map<String, String> params = new HashMap<String, String>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        params.put("&ate", enabled ? "1" : "0");
    }

    /** The screen name is sent with every later hit until it is set again (null clears it). */
    public void setScreenName(String screenName) {
        if (screenName == null) {
            params.remove("&cd");
        } else {
            params.put("&cd", screenName);
        }
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<String, String>(params);
        merged.putAll(hit);
        Log.v(TAG, "hit " + merged);
    }
}
