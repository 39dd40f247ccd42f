// Stands in for com.google.android.gms.analytics.Tracker (Google Analytics v4, Play services).
// send() merges the tracker's own parameters (tracking id, screen name) into the hit, as the
// library does, and keeps the hit in this tracker instead of dispatching it to Google.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final String TAG = "GAv4";

    private final Map<String, String> params = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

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
        synchronized (hits) {
            hits.add(Collections.unmodifiableMap(merged));
        }
        Log.v(TAG, "hit " + merged);
    }

    /** The hits sent so far, oldest first (what the library would have dispatched). */
    public List<Map<String, String>> getHits() {
        synchronized (hits) {
            return new ArrayList<Map<String, String>>(hits);
        }
    }
}
