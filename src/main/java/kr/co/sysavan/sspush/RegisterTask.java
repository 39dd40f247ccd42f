/*
 * Sends the device's registration to the push server as a form POST. registerDevice reads the
 * stored token and app id, builds the form fields with buildParams, and configures a RegisterTask
 * with a TokenRegisterCallback. It then posts the task through DelayedRegisterTask onto the main
 * handler 100 ms later. doInBackground executes the request with OkHttp and reports the outcome to
 * the callback. configure must run before execution, because without params the job does nothing.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Set;

import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.ServerSetting;

class RegisterTask extends AsyncJob<Long, Long, Long> {
    static final String LOG_TAG = PushConfig.tag;
    private static final String REGISTER_URL = "http://push.example/c2dm.php";
    /**
     * The register send waiting on the main handler. It is shared by all calls, so a newer call
     * can cancel it.
     */
    private static Runnable pendingSend = null;
    private HashMap<String, String> params = null;
    private String method = "";
    private RegisterCallback callback = null;

    public RegisterTask() {
    }

    /**
     * The method argument is the URL the POST goes to; the server-side method name travels inside
     * params.
     */
    public void configure(String method, HashMap<String, String> params, RegisterCallback callback) {
        this.params = params;
        this.method = method;
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(Long ... args) {
        // Without params nothing is sent and the callback is never called.
        if (params != null) {
            try {
                FormEncodingBuilder formData = new FormEncodingBuilder();
                for (String key : params.keySet()) {
                    formData.add(key, params.get(key));
                }

                OkHttpClient client = new OkHttpClient();
                Request.Builder request = new Request.Builder().url(method);
                request.post(formData.build());

                // execute blocks until the response arrives or the call fails.
                Response response = client.newCall(request.build()).execute();

                // Non-2xx responses still reach the callback, with success false and the response
                // available for its code.
                this.callback.onRegisterResult(response.isSuccessful(), response);
            } catch (Exception e) {
                Logger.log(LOG_TAG, "", e);
                // A failed request reports false with a null response. An exception thrown by the
                // callback during that report is swallowed.
                try {
                    this.callback.onRegisterResult(false, null);
                } catch (Exception ee) {

                }
            }
        }
        return null;
    }

    /**
     * Every field except method and token comes from stored preferences, and missing values are
     * sent as empty strings. playerkey and topics are added only when non-empty, with topics
     * joined by commas, as in "news,sports".
     */
    static HashMap<String, String> buildParams(Context context, String method, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("task", "register");
        params.put("method", method);
        params.put("deviceuid", PushPreferences.getString2(context, PushPreferences.DEVICE_UID_KEY));
        // The legacy app-name key is the fallback when the app id key is empty.
        String appName = PushPreferences.getString2(context, PushPreferences.APPID_OLD_CMSID_KEY);
        if (TextUtils.isEmpty(appName))
            appName = PushPreferences.getString2(context, PushPreferences.APP_NAME_KEY);
        params.put("appname", appName);
        params.put("devicetoken", token);
        params.put("appversion", PushPreferences.getString2(context, PushPreferences.APP_VERSION_KEY));
        params.put("devicename", PushPreferences.getString2(context, PushPreferences.DEVICE_NAME_KEY));
        params.put("devicemodel", PushPreferences.getString2(context, PushPreferences.DEVICE_MODEL_KEY));
        params.put("deviceversion", PushPreferences.getString2(context, PushPreferences.DEVICE_VERSION_KEY));
        params.put("language", PushPreferences.getString2(context, PushPreferences.LANGUAGE_KEY));
        params.put("timezone", PushPreferences.getString2(context, PushPreferences.TIMEZONE_KEY));
        params.put("country", PushPreferences.getString2(context, PushPreferences.COUNTRY_KEY));

        params.put("pushbadge", "enabled");
        params.put("pushalert", "enabled");
        params.put("pushsound", "enabled");

        String playerKey = PushPreferences.getString2(context, PushPreferences.SSAPI_PLAYER_KEY_KEY);
        if (!TextUtils.isEmpty(playerKey)) {
            params.put("playerkey", playerKey);
        }

        // An "uninstalled" status lets TokenRegisterCallback erase the stored token once the
        // server accepts it.
        if (PushConfig.isActive(context))
            params.put("status", "active");
        else
            params.put("status", "uninstalled");

        Set<String> topics = PushConfig.getTopics(context);
        if (!topics.isEmpty()) {
            params.put("topics", TextUtils.join(",", topics));
        }

        return params;
    }

    /**
     * Static and synchronized, so pendingSend is replaced by one caller at a time. Removing the
     * pending runnable before posting the new one debounces calls: three calls within 100 ms send
     * only the last request. key names the preference that holds the token.
     */
    public static synchronized void registerDevice(Context context, String method, String key) {
        String deviceToken = PushPreferences.getString2(context, key);
        String appID = PushPreferences.getString2(context, PushPreferences.APPID_OLD_CMSID_KEY);

        // Both a token and an app id are required; otherwise only a log line is written.
        if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(appID)) {
            HashMap<String, String> params = RegisterTask.buildParams(context, method, deviceToken);
            RegisterTask registerTask = new RegisterTask();
            RegisterCallback callback = new TokenRegisterCallback(context, key);
            registerTask.configure(ServerSetting.url(RegisterTask.REGISTER_URL), params, callback);
            PushConfig.mainHandler.removeCallbacks(pendingSend);
            pendingSend = new DelayedRegisterTask(registerTask);
            PushConfig.mainHandler.postDelayed(pendingSend, 100);
        } else {
            Logger.log(LOG_TAG, "sendToSSPushServer : deviceToken or appid is empty");
        }
    }
}
