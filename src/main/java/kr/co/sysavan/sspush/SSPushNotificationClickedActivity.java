/*
 * Handles a tap on a push notification. The activity passes each intent it receives to
 * handleIntent and then finishes at once. handleIntent marks the intent as handled, parses the
 * message JSON carried in its extras, and stores any linked popup event id prefix in preferences
 * with a one-day expiry. It then calls sendClickLog, which builds a JSON body describing the
 * device and the message. That body is posted asynchronously to the click_log endpoint of the
 * configured server for the message's plan, and the outcome is only logged.
 */
package kr.co.sysavan.sspush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import util.HttpClient;
import util.Logger;
import util.PrefUtils;

import kr.co.sysavan.sspatcher.SSPatcherDeviceId;

public class SSPushNotificationClickedActivity extends Activity {
    public static void handleIntent(Context context, Intent intent) {
        Log.i("SSPush", "SSPushNotificationClickedActivity.process");
        SSPushManager.initialize();
        if (intent == null) {
            return;
        }
        boolean booleanExtra = intent.getBooleanExtra("sspush_handled", false);
        BaseBundle extras = intent.getExtras();

        if (extras != null && !booleanExtra) {
            intent.putExtra("sspush_handled", true);
            PushMessage message = PushMessage.fromJson(context, extras.getString("sspush_json_bundle", null));
            // A null message ends handling, so no prefix is stored and no click log is sent.
            if (message != null) {
                if (!TextUtils.isEmpty(message.linkedPopupEventIdPrefix)) {
                    Log.d("SSPush", "Set LinkedPopupEventIdPrefix = " + message.linkedPopupEventIdPrefix);
                    PrefUtils.setString(context, "sspatcher_linked_popup_event_id_prefix", message.linkedPopupEventIdPrefix);
                    // The prefix expires one day from now.
                    PrefUtils.setString(context, "sspatcher_linked_popup_expired_time", String.valueOf(System.currentTimeMillis() + 86400000));
                }
                sendClickLog(context, message);
            }
        }
    }

    /**
     * Sends nothing unless campaignId and planId are both non-empty and a config is available.
     * Every failure is only logged, so callers never see an exception.
     */
    private static void sendClickLog(Context context, PushMessage pushMessage) {
        Locale locale;
        int offset = 0;
        if (!TextUtils.isEmpty(pushMessage.campaignId)) {
            if (!TextUtils.isEmpty(pushMessage.planId)) {
                PushConfig config = SSPushManager.getConfig(context);
                if (config != null) {
                    context.getPackageManager();
                    locale = Locale.getDefault();
                    TimeZone timeZone = TimeZone.getDefault();
                    if (timeZone != null) {
                        // getRawOffset is in milliseconds and ignores daylight saving, so UTC+9
                        // gives 32400000 / 1000 = 32400 seconds. If no time zone is returned, the
                        // default 0 is sent.
                        offset = timeZone.getRawOffset() / 1000;
                    }

                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("device_lang", DeviceInfo.getDeviceLanguage());
                        jSONObject.put("msg_lang", pushMessage.messageLang);
                        jSONObject.put("method", pushMessage.method);
                        jSONObject.put("country", locale.getCountry().toUpperCase(Locale.US));
                        jSONObject.put("timezone", offset);
                        jSONObject.put("device_id", SSPatcherDeviceId.getDeviceId(context));
                        jSONObject.put("bundle_or_pkg", context.getPackageName());
                        jSONObject.put("sdk_ver", 2);
                        jSONObject.put("recved_ts", pushMessage.receivedTimestamp);
                        // The click time is sent in whole seconds since the epoch, while recved_ts
                        // is passed through exactly as the message stored it.
                        jSONObject.put("clicked_ts", Calendar.getInstance().getTimeInMillis() / 1000);
                        jSONObject.put("campaign_id", pushMessage.campaignId);
                        try {
                            RequestBody create = RequestBody.create(MediaType.c("application/json; charset=utf-8"), jSONObject.toString());
                            // For planId "42" the URL is serverUrl + "/api/v3/plan/42/click_log".
                            // enqueue runs the call on OkHttp's threads, so this method returns
                            // before any response arrives.
                            HttpClient.getClient().newCall(new Request.Builder().k(config.serverUrl + String.format("/api/v3/plan/%s/click_log", new Object[]{pushMessage.planId})).h(create).b()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException iOException) {
                                    Log.e("SSPush", "", iOException);
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    Log.i("SSPush", "Sending click log is success.");
                                }
                            });
                        } catch (Exception e) {
                            // This catch covers building and enqueuing the request, while the
                            // outer catch covers JSON put failures.
                            Logger.error("SSPush", "", e);
                        }
                    } catch (Exception e) {
                        Log.e("SSPush", "", e);
                    }
                }
            }
        }
    }

    /**
     * Processes the launching intent, then finishes so the activity does not stay open.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handleIntent(this, getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(this, intent);
        finish();
    }
}
