/*
 * Turns app events into flat JSON objects and queues their text with WebLogger for sending,
 * through one lazily created shared instance. Every method follows the same path: check
 * AppConfig.isDebugMode, fill a new JSONObject with a short event code, the caller's values and a
 * timestamp from WebLogger.currentTime(), then enqueue obj.toString(). Nothing is returned, and no
 * state is shared between calls apart from the singleton itself. Most methods pass a JSONException
 * to Logger.error under the caller's tag, while logTtsTime, logOpenIap, logOpenIapWithToken and
 * logKidsLock drop it silently.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.WebLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call builds one JSON event and hands its text to WebLogger's queue. Events are sent only
 * while AppConfig.isDebugMode is false; once that flag is true, every method returns without
 * doing anything.
 */
public class Analytics {
    /**
     * Holds the single instance; it stays null until the first getInstance call, and nothing in
     * this class clears it.
     */
    private static Analytics instance = null;

    /**
     * Private so that getInstance is the only way to obtain an Analytics object.
     */
    private Analytics() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Analytics getInstance() {
        if (Analytics.instance == null) {
            Analytics.instance = new Analytics();
        }
        return Analytics.instance;
    }
    
    /**
     * Sends a tts event; unlike most methods here it takes no tag, and a JSON failure is dropped
     * without logging.
     */
    public void logTtsTime(long nTime) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "tts");
                obj.put("time", WebLogger.currentTime());
                // Both operands are long, so the division truncates: 2500 is sent as 2, and
                // anything below 1000 is sent as 0.
                obj.put("stime", nTime / 1000);

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException ex) {
        }
    }
    
    /**
     * Sends an err event with three free-form messages; tag is used only to log a JSONException,
     * never inside the event. With org.json's put(String, Object), a null value removes the key,
     * so a null message leaves that field out of the event rather than sending null.
     */
    public void logError(String tag, String strType, String strErrorMsg1, String strErrorMsg2, String strErrorMsg3) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "err");
                obj.put("type", strType);
                obj.put("msg1", strErrorMsg1);
                obj.put("msg2", strErrorMsg2);
                obj.put("msg3", strErrorMsg3);
                obj.put("time", WebLogger.currentTime());

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "", e);
        }
    }

    /**
     * Same err event as logError, but the numeric code goes into msg2 as a JSON number and msg3 is
     * never set, so readers of err must accept msg2 as either a string or a number.
     */
    public void logErrorWithCode(String tag, String strType, String strErrorMsg1, int nErrorCode) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "err");
                obj.put("type", strType);
                obj.put("msg1", strErrorMsg1);
                obj.put("msg2", nErrorCode);
                obj.put("time", WebLogger.currentTime());

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "", e);
        }
    }

    /**
     * Sends a media-play event with the fixed code mp_p7, naming the user, token, media file and
     * source file.
     */
    public void logMediaPlay(String tag, boolean isPremium, String strUser, String strToken, String strMediaFile, String strSourceFile) {

        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "mp_p7");
                // The boolean is sent as the string y or n, not as JSON true or false; every
                // method here that takes isPremium uses the same encoding.
                obj.put("pr", isPremium ? "y" : "n");
                obj.put("uid", strUser);
                obj.put("tk", strToken);
                obj.put("media", strMediaFile);
                obj.put("source", strSourceFile);
                // de carries the device model string from android.os.Build.MODEL, read again on
                // each call.
                obj.put("de", android.os.Build.MODEL);
                obj.put("time", WebLogger.currentTime());

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "", e);
        }
    }

    /**
     * Unlike the other methods, the event code comes from the caller in strEventName, so one
     * method serves several episode events with the same field set; a null name would remove the
     * event key.
     */
    public void logEpisodeEvent(String tag, String strEventName, boolean isPremium, int bundleId, int channelId, String strUser, String strToken, int nEpisodeNo) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", strEventName);
                obj.put("pr", isPremium ? "y" : "n");
                obj.put("bd", bundleId);
                obj.put("ch", channelId);
                obj.put("uid", strUser);
                obj.put("tk", strToken);
                obj.put("ep", nEpisodeNo);
                obj.put("de", android.os.Build.MODEL);
                obj.put("time", WebLogger.currentTime());

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "", e);
        }
    }

    /**
     * Extends the episode field set with lp and du, sent as the long values given with no unit
     * conversion; for example, 30000 and 60000 are sent as 30000 and 60000.
     */
    public void logMediaPlayEnd(String tag, boolean isPremium, int bundleId, int channelId, String strUser, String strToken, int nEpisodeNo, long lastPlayPosition, long totalDuration) {

        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "mpe_p7");
                obj.put("pr", isPremium ? "y" : "n");
                obj.put("bd", bundleId);
                obj.put("ch", channelId);
                obj.put("uid", strUser);
                obj.put("tk", strToken);
                obj.put("ep", nEpisodeNo);
                obj.put("lp", lastPlayPosition);
                obj.put("du", totalDuration);
                obj.put("de", android.os.Build.MODEL);
                obj.put("time", WebLogger.currentTime());

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "", e);
        }
    }

    /**
     * Sends download_complete with every value already a string, so the caller must format time
     * and size itself; item_is_valid holds strValidation exactly as given.
     */
    public void logDownloadComplete(String tag, String strItemName, String strValidation, String strDownloadTime, String strDownloadSize) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "download_complete");
                obj.put("item_name", strItemName);
                obj.put("item_is_valid", strValidation);
                obj.put("te", strDownloadTime);
                obj.put("sz", strDownloadSize);
                obj.put("time", WebLogger.currentTime());

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "onItemDownloadState(), e = ", e);
        }
    }

    /**
     * The event code is fixed to openiap, and the caller's strEvent is stored under the media key,
     * not under event.
     */
    public void logOpenIap(String strEvent, String strSource, String strStep, String strIapSku) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "openiap");
                obj.put("media", strEvent);
                obj.put("source", strSource);
                obj.put("step", strStep);
                obj.put("iap", strIapSku);
                obj.put("de", android.os.Build.MODEL);
                obj.put("time", WebLogger.currentTime());

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
        }
    }

    /**
     * Identical to logOpenIap except that it also sends the token under tk.
     */
    public void logOpenIapWithToken(String strEvent, String strSource, String strStep, String strIapSku, String strToken) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "openiap");
                obj.put("media", strEvent);
                obj.put("source", strSource);
                obj.put("step", strStep);
                obj.put("iap", strIapSku);
                obj.put("tk", strToken);
                obj.put("de", android.os.Build.MODEL);
                obj.put("time", WebLogger.currentTime());

                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
        }
    }

    /**
     * Sends the kids lock result string under r; it takes no tag, and JSON failures are dropped.
     */
    public void logKidsLock(String result) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "kidslock");
                obj.put("r", result);
                obj.put("time", WebLogger.currentTime());
                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
        }
    }

    /**
     * Ten caller values map to short keys: user to uid, product to tid, device to sid, mode to rt
     * as a number, start to st, end to pt, next renewal to it, transaction to vt, and order number
     * to ptoken.
     */
    public void logSubscribe(String tag, String strUserId, String strProductId, String strDeviceId, int nSubscribeMode, String strSubscribeStartDate, String strSubscribeEndDate, String strNextRenewalDate, String strTransactionDate, String strOrderNumber) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "subs");
                obj.put("uid", strUserId);
                obj.put("tid", strProductId);
                obj.put("sid", strDeviceId);
                obj.put("rt", nSubscribeMode);
                obj.put("st", strSubscribeStartDate);
                obj.put("pt", strSubscribeEndDate);
                obj.put("it", strNextRenewalDate);
                obj.put("vt", strTransactionDate);
                obj.put("ptoken", strOrderNumber);
                obj.put("time", WebLogger.currentTime());
                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "", e);
        }
    }

    /**
     * Reuses the subscribe keys uid, tid and sid, but here pt holds the rent start date and ptoken
     * the rent end date, so the meaning of pt and ptoken depends on whether the event code is
     * rb_btn or subs.
     */
    public void logRentButton(String tag, String strUserId, String strProductId, String strDeviceId, String strRentStartDate, String strRentEndDate) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "rb_btn");
                obj.put("uid", strUserId);
                obj.put("tid", strProductId);
                obj.put("sid", strDeviceId);
                obj.put("pt", strRentStartDate);
                obj.put("ptoken", strRentEndDate);
                obj.put("time", WebLogger.currentTime());
                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "", e);
        }
    }

    /**
     * Sends lb_btn with the app id stored under uid, the key other events use for a user id.
     */
    public void logLoadButton(String tag, String strAppId) {
        try {
            if (!AppConfig.isDebugMode) {
                JSONObject obj = new JSONObject();
                obj.put("event", "lb_btn");
                obj.put("uid", strAppId);
                obj.put("time", WebLogger.currentTime());
                WebLogger.getInstance().enqueue(obj.toString());
            }
        }
        catch (JSONException e) {
            Logger.error(tag, "", e);
        }
    }
} // Analytics
