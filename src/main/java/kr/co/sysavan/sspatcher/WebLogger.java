/*
 * A single shared logger that turns events into JSON strings, queues them and posts them in
 * batches. The logEvent methods build an object with the event name, up to two key/value pairs and
 * a timestamp, then enqueue it; enqueue and setBatchSize call sendLogsToServer once the threshold
 * is met. sendLogsToServer moves the queue into a batch under the object lock and posts it through
 * an executor, and the task's result either puts the batch back or starts the next send. Nothing
 * is sent until setServerUrl gives a non-empty URL; until then events only accumulate.
 */
package kr.co.sysavan.sspatcher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company's event log. Events are JSON objects queued in memory; once the queue holds
 * batchSize events and a server URL is set, they are POSTed (form fields cmsid, appid, ver, udid,
 * logs = a JSON array of the events) to the server on a background thread.
 */
public class WebLogger {
    private static final String TAG = "sspatcher_weblogger";
    private static final String PREFS_NAME = "sspatcher_weblogger";
    private static final String UBID_SENT_KEY = "ubid_sent";

    /**
     * Created lazily by getInstance under the class lock, so every caller shares one queue and one
     * sending flag.
     */
    private static WebLogger instance = null;

    private Application application = null;
    private String cmsId = null;
    private String appId = null;
    /**
     * The three-argument init passes this field back in, so a postfix set earlier survives a later
     * init without one.
     */
    private String postfix = null;
    private String serverUrl = null;
    private double appVersion = 0;
    /**
     * Queue length that triggers a send; setBatchSize keeps it at 1 or more.
     */
    private int batchSize = 10;

    private final List<String> queue = new ArrayList<String>();
    /**
     * Set when a batch is handed to the executor and cleared when its post ends, both under this
     * object's lock, so at most one post is in flight.
     */
    private boolean sending = false;

    public static synchronized WebLogger getInstance() {
        if (instance == null) {
            instance = new WebLogger();
        }
        return instance;
    }

    public synchronized void init(Application application, String cmsId, String appId, String postfix) {
        this.application = application;
        this.cmsId = cmsId;
        this.appId = appId;
        this.postfix = postfix;
    }

    public void init(Application application, String cmsId, String appId) {
        init(application, cmsId, appId, this.postfix);
    }

    /**
     * The build variant given to init, or defaultValue.
     */
    public String resolveVariant(String defaultValue) {
        return TextUtils.isEmpty(postfix) ? defaultValue : postfix;
    }

    public static String currentTime() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the result is
        // 14 digits, e.g. a time of 14:05:09 ends in "140509".
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static boolean isTablet(Context context) {
        // Keeps only the screen-size bits; large and xlarge count as tablet, small and normal do
        // not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public synchronized void setServerUrl(String url) {
        this.serverUrl = url;
    }

    public synchronized void setAppVersion(double appVersion) {
        this.appVersion = appVersion;
    }

    public synchronized void setBatchSize(int batchSize) {
        // With 0 or a negative value the threshold becomes 1 and each event is sent on its own; a
        // lowered threshold may already be met by waiting events, hence the check below.
        this.batchSize = Math.max(1, batchSize);
        if (queue.size() >= this.batchSize) {
            sendLogsToServer();
        }
    }

    public void logEvent(String event) {
        logEventWithTwoValues(event, null, null, null, null);
    }

    public void logEventWithValue(String event, String key, String value) {
        logEventWithTwoValues(event, key, value, null, null);
    }

    public void logEventWithTwoValues(String event, String key1, String value1, String key2, String value2) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("event", event);
            if (key1 != null) {
                // A null value with a non-null key leaves the key out; a key named "event"
                // replaces the event name, and one named "time" is overwritten below.
                obj.put(key1, value1);
            }
            if (key2 != null) {
                obj.put(key2, value2);
            }
            obj.put("time", currentTime());
            enqueue(obj.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
    }

    public synchronized void enqueue(String json) {
        queue.add(json);
        // With batchSize 10 the tenth event starts a send; if a post is running or no URL is set,
        // the call returns and events keep piling up.
        if (queue.size() >= batchSize) {
            sendLogsToServer();
        }
    }

    /**
     * Logs this device's id once per install.
     */
    public void sendUbidIfNeeded() {
        // Before init there is no context for the preferences or the device id, so nothing is
        // logged.
        if (application == null) {
            return;
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(UBID_SENT_KEY, false)) {
            logEventWithValue("ubid", "ubid", UdidManager.getUdid(application));
            // The flag is set once the event is queued, not once it reaches the server.
            prefs.edit().putBoolean(UBID_SENT_KEY, true).apply();
        }
    }

    /**
     * Sends the queued events now (when a server URL is set and no send is under way).
     */
    public synchronized void sendLogsToServer() {
        if (sending || queue.isEmpty() || TextUtils.isEmpty(serverUrl)) {
            return;
        }
        // Copy and clear under the lock, so events logged during the post land in the emptied
        // queue and are not sent twice.
        final List<String> batch = new ArrayList<String>(queue);
        queue.clear();
        sending = true;

        // The task works on these copies, not on fields that may change while it runs.
        final String url = serverUrl;
        final String body = buildBody(batch);
        ExecutorProvider.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The network call runs outside the lock, so logging from other threads is not
                // blocked meanwhile.
                boolean sent = post(url, body);
                synchronized (WebLogger.this) {
                    sending = false;
                    // On failure the batch goes back at index 0, ahead of newer events; no retry
                    // is scheduled, so it leaves with the next send.
                    if (!sent) {
                        // kept for the next send
                        queue.addAll(0, batch);
                    } else if (queue.size() >= batchSize) {
                        // Events that arrived during the post and already fill a batch are sent
                        // now instead of waiting for another enqueue.
                        sendLogsToServer();
                    }
                }
            }
        });
    }

    private String buildBody(List<String> batch) {
        JSONArray logs = new JSONArray();
        for (String json : batch) {
            try {
                logs.put(new JSONObject(json));
            } catch (JSONException e) {
                // Only the string that fails to parse is dropped; the rest of the batch is still
                // sent.
                Logger.error(TAG, "dropped a malformed event: " + json);
            }
        }
        String udid = application == null ? "" : UdidManager.getUdid(application);
        // The version goes through String.valueOf(double), so 2 is sent as "2.0" and 1.5 as "1.5".
        return "cmsid=" + encode(cmsId) + "&appid=" + encode(appId) + "&ver=" + encode(String.valueOf(appVersion))
                + "&udid=" + encode(udid) + "&logs=" + encode(logs.toString());
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty field.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static boolean post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            Logger.debug(TAG, "sent logs -> " + code);
            // Only a 2xx status counts as sent; any other status or an IOException returns false
            // and the batch is requeued.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Logger.info(TAG, "sending logs failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
