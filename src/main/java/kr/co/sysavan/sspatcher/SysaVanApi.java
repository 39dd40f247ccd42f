/*
 * Client for a player, metadata, counter and event backend. It keeps one session in memory and
 * mirrors it in SharedPreferences: realm, public and private keys, player name and email. Each
 * endpoint method checks connectivity, builds a URL and form parameters, and passes them to a new
 * HttpRequestTask on the shared executor, with a response object that parses the reply and calls
 * the caller's callback. The register and login methods fill the session, either from stored
 * preferences or through response objects that write into the package-visible fields. Most later
 * calls read privateKey or publicKey straight from those fields. setApplication must come first,
 * since preferences, connectivity checks and device-id generation all go through the stored
 * Application.
 */
package kr.co.sysavan.sspatcher;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * API for cloud (metadata sync / event system)
 */
public class SysaVanApi {

    /**
     * Shared instance, created on the first getInstance call. The public constructor still allows
     * separate instances, each with its own session fields.
     */
    private static SysaVanApi instance = null;

    public static SysaVanApi getInstance() {
        if (instance == null) {
            instance = new SysaVanApi();
        }
        return instance;
    }

    private static Handler handler = new Handler();

    public SysaVanApi() {
        // Every endpoint URL is built as baseUrl followed by a path, so this prefix decides which
        // server all requests reach.
        baseUrl = "https://api.patchserver.example";
    }

    private static String LOG_TAG = "ssapi";
    /**
     * Session values and the device id all live in this one preferences file, opened with mode 0
     * (private to the app).
     */
    private static String PREFS_NAME = "SSApiPreference";

    private Application application = null;

    /**
     * Until this is called, getPreference returns its default and putPreference and
     * removePreference do nothing. The device-id lookups also call methods on this object.
     */
    public void setApplication(Application app) {
        application = app;
    }

    private String baseUrl = null;

    public void setUseTestServer(boolean useTestServer) {
        if (useTestServer) {
            baseUrl = "https://api.patchserver.example";
        } else {
            baseUrl = "https://api.patchserver.example";
        }
    }

    /**
     * Package-visible so response objects such as LoginCallback and FacebookRegisterCallback can
     * write them directly. Null means the value has not been loaded in this process.
     */
    String publicKey = null;
    String privateKey = null;
    String playerName = null;
    String email = null;
    String realm = null;

    /**
     * Sets the in-memory session only and writes nothing to preferences, so after a restart the
     * getters fall back to what was last stored. Email becomes an empty string rather than null.
     */
    public void setSession(String realm, String privateKey, String publicKey, String playerName) {
        this.realm = realm;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.playerName = playerName;
        this.email = "";
    }

    /**
     * Clears memory and every stored session key, including both social ids. The next
     * registerDevice or social login then finds no cached session and goes to the server. The
     * stored device id is kept.
     */
    public void clearSession() {
        publicKey = null;
        privateKey = null;
        playerName = null;
        email = null;
        realm = null;

        removePreference("SSAPI_PUBLIC_KEY");
        removePreference("SSAPI_PRIVATE_KEY");
        removePreference("SSAPI_REALM");
        removePreference("SSAPI_PLAYER_INFO_NAME");
        removePreference("SSAPI_KAKAO_USERID");
        removePreference("SSAPI_FACEBOOK_USERID");
    }

    /**
     * When the field is null, this returns the stored value without caching it in the field, so
     * each such call reads preferences again.
     */
    public String getPublicKey() {
        if (publicKey == null) {
            return getPreference("SSAPI_PUBLIC_KEY", null);
        }
        return publicKey;
    }

    /**
     * Same fallback as getPublicKey, using the stored private key.
     */
    public String getPrivateKey() {
        if (privateKey == null) {
            return getPreference("SSAPI_PRIVATE_KEY", null);
        }
        return privateKey;
    }

    /**
     * Same fallback as getPublicKey, using the stored player name.
     */
    public String getPlayerName() {
        if (playerName == null) {
            return getPreference("SSAPI_PLAYER_INFO_NAME", null);
        }
        return playerName;
    }

    /**
     * Login with Facebook
     *
     * @param realm       game realm
     * @param facebookId  facebook user id
     * @param accessToken facebook access token
     * @param player_id   client id
     * @param callback    DualFlagCallback(boolean success, boolean isNew)
     */
    public void loginWithFacebook(String realm, String facebookId, String accessToken, String player_id, final DualFlagCallback callback) {

        final String FACEBOOK_USER_ID_KEY = "SSAPI_FACEBOOK_USERID";
        final String public_key = getPreference("SSAPI_PUBLIC_KEY", null);
        final String private_key = getPreference("SSAPI_PRIVATE_KEY", null);
        final String realm_name = getPreference("SSAPI_REALM", null);
        final String facebook_user_id = getPreference(FACEBOOK_USER_ID_KEY, null);
        // Cached path: the server is skipped only when keys, realm and a Facebook id are all
        // stored. The stored id is checked for presence only and is not compared with facebookId.
        if (public_key != null && private_key != null && realm_name != null && facebook_user_id != null) {
            publicKey = public_key;
            privateKey = private_key;
            this.realm = realm_name;
            playerName = getPreference("SSAPI_PLAYER_INFO_NAME", null);
            Logger.debug(LOG_TAG, "Already registered. Call listener with local data, user_id=" + playerName);
            // isNew is false here because no registration took place.
            callback.onResult(true, false);
        } else {
            if (!Patcher.isNetworkConnected(application)) {
                Logger.debug(LOG_TAG, "network is not activated.");
                callback.onResult(false, false);
            } else {
                // The device id is created once through UdidManager and then reused from
                // preferences. This request only logs it and does not send it.
                String deviceId = getPreference("SSAPI_DEVICE_ID", null);
                if (deviceId == null) {
                    deviceId = UdidManager.getUdid(application.getApplicationContext());
                    putPreference("SSAPI_DEVICE_ID", deviceId);
                }

                Logger.debug(LOG_TAG, String.format("device id = %s", deviceId));
                String urlStr = "";
                List<NameValue> params = null;
                try {
                    urlStr = String.format("%s/player/connect/facebook/register/", baseUrl);
                    params = new ArrayList<NameValue>();
                    // The realm sent is the argument, while the cached path takes the stored
                    // realm. On success the callback stores the realm the server returns.
                    params.add(new NameValuePair("realm", realm));
                    params.add(new NameValuePair("user_id", facebookId));
                    params.add(new NameValuePair("access_token", accessToken));
                    params.add(new NameValuePair("client_id", player_id));
                } catch (Exception e) {
                }

                HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
                // FacebookRegisterCallback is given facebookId so it can save it next to the keys
                // from the server's reply.
                ResponseHandler responseHandler = new FacebookRegisterCallback(SysaVanApi.this, facebookId, callback);
                requestTask.setRequest(urlStr, params, responseHandler);
                // Each call uses a fresh HttpRequestTask submitted to the shared executor. The
                // empty Long array is the argument list passed to executeWith.
                requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
            }
        }
    }

    /**
     * Login with Kakaotalk
     *
     * @param realm       game realm
     * @param user_id     Kakao user id
     * @param access_code Kakao access token
     * @param player_id   client id
     * @param sdkver      Kakao SDK version
     * @param callback    DualFlagCallback(boolean success, boolean isNew)
     */
    public void loginWithKakao(String realm, String user_id, String access_code, String player_id, String sdkver, final DualFlagCallback callback) {

        final String KAKAO_USER_ID_KEY = "SSAPI_KAKAO_USERID";
        final String public_key = getPreference("SSAPI_PUBLIC_KEY", null);
        final String private_key = getPreference("SSAPI_PRIVATE_KEY", null);
        final String realm_name = getPreference("SSAPI_REALM", null);
        final String kakao_user_id = getPreference(KAKAO_USER_ID_KEY, null);
        // Same cached-session rule as loginWithFacebook, but it needs the stored Kakao id instead
        // of the Facebook one.
        if (public_key != null && private_key != null && realm_name != null && kakao_user_id != null) {
            publicKey = public_key;
            privateKey = private_key;
            this.realm = realm_name;
            playerName = getPreference("SSAPI_PLAYER_INFO_NAME", null);
            Logger.debug(LOG_TAG, "Already registered. Call listener with local data, user_id=" + playerName);
            callback.onResult(true, false);
        } else {
            if (!Patcher.isNetworkConnected(application)) {
                callback.onResult(false, false);
            } else {
                // The device id is created and saved if absent, but it is not among the parameters
                // sent.
                String device_id = getPreference("SSAPI_DEVICE_ID", null);
                if (device_id == null) {
                    device_id = UdidManager.getUdid(application.getApplicationContext());
                    putPreference("SSAPI_DEVICE_ID", device_id);
                }

                String urlStr = "";
                List<NameValue> params = null;
                try {
                    urlStr = String.format("%s/player/connect/kakao/register/", baseUrl);
                    params = new ArrayList<NameValue>();
                    params.add(new NameValuePair("realm", realm));
                    params.add(new NameValuePair("user_id", user_id));
                    params.add(new NameValuePair("access_token", access_code));
                    params.add(new NameValuePair("client_id", player_id));
                    // Unlike the Facebook flow, the Kakao SDK version is sent as well.
                    params.add(new NameValuePair("sdkver", sdkver));
                } catch (Exception e) {
                }

                HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
                // SaveKeysCallback is given the Kakao user_id, just as FacebookRegisterCallback is
                // given the Facebook id.
                ResponseHandler responseHandler = new SaveKeysCallback(SysaVanApi.this, user_id, callback);
                requestTask.setRequest(urlStr, params, responseHandler);
                requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
            }
        }
    }

    /**
     * @param key          preference key
     * @param defaultValue default value
     * @return result value that matches key
     */
    public String getPreference(String key, String defaultValue) {
        // Returns defaultValue when no Application is set or the key is absent. Every value is
        // read as a string.
        String value = defaultValue;

        if (application != null) {
            SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, 0);
            if (prefs != null) {
                value = prefs.getString(key, defaultValue);
            }
        }
        return value;
    }

    /**
     * @param key preference key
     */
    public void removePreference(String key) {
        if (application != null) {
            SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, 0);
            // The contains check avoids opening an editor and committing when there is nothing to
            // remove.
            if (prefs != null && prefs.contains(key)) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.remove(key);
                    editor.commit();
                }
            }
        }
    }

    /**
     * @param key   preference key
     * @param value value for preference
     */
    public void putPreference(String key, String value) {
        if (application != null) {
            SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, 0);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    // commit writes synchronously on the calling thread, and each putPreference
                    // call commits on its own. A response object that saves five values therefore
                    // performs five separate writes.
                    editor.commit();
                }
            }
        }
    }

    /**
     * Register the player by device id
     *
     * @param realm       game realm
     * @param callback    DualFlagCallback(boolean success, boolean isNew)
     */
    public void registerDevice(String realm, final DualFlagCallback callback) {
        final String public_key = getPreference("SSAPI_PUBLIC_KEY", null);
        final String private_key = getPreference("SSAPI_PRIVATE_KEY", null);
        final String realm_name = getPreference("SSAPI_REALM", null);
        // Treats the session as cached when keys and realm are stored. Unlike the social logins,
        // it needs no account id, so a session saved by login or Facebook registration also
        // satisfies it.
        if (public_key != null && private_key != null && realm_name != null) {
            publicKey = public_key;
            privateKey = private_key;
            this.realm = realm_name;
            playerName = getPreference("SSAPI_PLAYER_INFO_NAME", null);
            Logger.debug(LOG_TAG, "Already registered. Call listener with local data, user_id=" + playerName);
            callback.onResult(true, false);
        } else {
            if (!Patcher.isNetworkConnected(application)) {
                callback.onResult(false, false);
            } else {
                String device_id = getPreference("SSAPI_DEVICE_ID", null);
                if (device_id == null) {
                    device_id = UdidManager.getUdid(application.getApplicationContext());
                    putPreference("SSAPI_DEVICE_ID", device_id);
                }

                String urlStr = "";
                List<NameValue> params = null;
                try {
                    urlStr = String.format("%s/player/register/", baseUrl);
                    params = new ArrayList<NameValue>();
                    params.add(new NameValuePair("realm", realm));
                    params.add(new NameValuePair("device_id", device_id)); // default udid
                } catch (Exception e) {
                }

                HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
                // SaveKeysRefreshCallback receives the caller's DualFlagCallback and reports the
                // success and isNew pair through it.
                ResponseHandler responseHandler = new SaveKeysRefreshCallback(SysaVanApi.this, callback);
                requestTask.setRequest(urlStr, params, responseHandler);
                requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
            }
        }
    }

    /**
     * Unregister the player
     *
     * @param realm    game realm
     * @param callback FlagCallbackAlt(boolean success)
     */
    public void unregisterDevice(String realm, final FlagCallbackAlt callback) {
        // Sends the in-memory privateKey without falling back to preferences. A session must
        // already be loaded in this process by a login, register or setSession call.
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false);
        } else {
            String urlStr;
            List<NameValue> params;
            try {
                urlStr = String.format("%s/player/unregister/", baseUrl);
                String deviceId = getPreference("SSAPI_DEVICE_ID", null);
                if (deviceId == null) {
                    deviceId = UdidManager.getUdid(application.getApplicationContext());
                    putPreference("SSAPI_DEVICE_ID", deviceId);
                }
                params = new ArrayList<NameValue>();
                params.add(new NameValuePair("private_key", privateKey));
                params.add(new NameValuePair("device_id", deviceId)); // default udid
            } catch (Exception e) {
                // An exception while building the request is reported as failure and nothing is
                // sent.
                callback.onResult(false);
                return;
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new ClearKeysCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Clear meta data
     *
     * @param key      meta data key
     * @param tag      tag to identify
     * @param callback StringCallback(boolean success, String tag)
     */
    public void clearMeta(String key, String tag, final StringCallback callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, tag);
        } else {
            List<NameValue> params = new ArrayList<NameValue>();
            // Changes are authorised with privateKey, while reads such as getMeta identify the
            // player by publicKey.
            params.add(new NameValuePair("private_key", privateKey));
            params.add(new NameValuePair("key", key));
            // The tag is sent only when it has non-blank text. The caller's tag is handed to
            // KeyedCallback either way, and the offline branch returns it too.
            if (tag != null && tag.trim().length() > 0) {
                params.add(new NameValuePair("_tag", tag));
            }
            String urlStr = String.format("%s/player/clear_meta/", baseUrl);
            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new KeyedCallback(SysaVanApi.this, callback, tag);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Get meta data
     *
     * @param key      meta key
     * @param callback ObjectListener(boolean success, String value)
     */
    public void getMeta(String key, final ObjectListener callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, null);
        } else {
            // Reads are sent with a query string and null parameters. key and publicKey go into
            // the URL as given.
            String urlStr = String.format("%s/player/get_meta?public_key=%s&key=%s", baseUrl, publicKey, key);
            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new ResultForwarder(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, null, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Get meta data by Kakaotalk id
     *
     * @param user_id Kakao user id
     * @param player_id client id
     * @param key meta data key
     * @param tag     tag to identify
     * @param callback TaggedObjectCallback(boolean success, String message, String tag)
     */
    public void getKakaoMeta(String user_id, String player_id, String key, String tag, final TaggedObjectCallback callback) {
        // Looks up by Kakao user id and client id instead of session keys, so no session has to be
        // loaded.
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, null, tag);
        } else {
            String urlStr = "";
            List<NameValue> params;
            try {
                urlStr = String.format("%s/player/connect/kakao/meta/", baseUrl);
                params = new ArrayList<NameValue>();
                params.add(new NameValuePair("key", key));
                params.add(new NameValuePair("user_id", user_id));
                params.add(new NameValuePair("client_id", player_id));
                if (tag != null && tag.trim().length() > 0) {
                    params.add(new NameValuePair("_tag", tag));
                }
            } catch (Exception e) {
                callback.onResult(false, null, tag);
                return;
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new JsonTagCallback(SysaVanApi.this, callback, tag);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Get meta data by Facebook id
     *
     * @param facebookId Facebook user id
     * @param player_id client id
     * @param key meta data key
     * @param tag     tag to identify
     * @param callback TaggedObjectCallback(boolean success, String message, String tag)
     */
    public void getFacebookMeta(String facebookId, String player_id, String key, String tag, final TaggedObjectCallback callback) {
        // Looks up by Facebook id and client id instead of session keys, so no session has to be
        // loaded.
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, null, tag);
        } else {
            String urlStr = "";
            List<NameValue> params;
            try {
                urlStr = String.format("%s/player/connect/facebook/meta/", baseUrl);
                params = new ArrayList<NameValue>();
                params.add(new NameValuePair("key", key));
                params.add(new NameValuePair("user_id", facebookId));
                params.add(new NameValuePair("client_id", player_id));
                if (tag != null && tag.trim().length() > 0) {
                    params.add(new NameValuePair("_tag", tag));
                }
            } catch (Exception e) {
                callback.onResult(false, null, tag);
                return;
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new JsonTagForwarder(SysaVanApi.this, callback, tag);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Set Meta data for a key value
     *
     * @param key       key
     * @param value     value
     * @param tag       tag
     * @param getKey    key to read back, defaults to key
     * @param operation operator
     * @param callback  TaggedResultListener(boolean success, String value, String tag)
     */
    public void setMeta(String key, String value, String tag, String getKey, String operation, final TaggedResultListener callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, null, tag);
        } else {
            String urlStr = "";
            List<NameValue> params;
            try {
                urlStr = String.format("%s/player/set_meta/", baseUrl);
                params = new ArrayList<NameValue>();
                params.add(new NameValuePair("value", value));
                params.add(new NameValuePair("private_key", privateKey));
                params.add(new NameValuePair("key", key));
                if (tag != null && tag.trim().length() > 0) {
                    params.add(new NameValuePair("_tag", tag));
                }

                // A null or blank getKey falls back to key. For example, setMeta("score", "10",
                // null, "", null, cb) sends getkey=score, and JsonKeyCallback receives "score" as
                // well.
                if (getKey == null || getKey.trim().length() <= 0) {
                    getKey = key;
                }
                // operator is added only when it has non-blank text, while getkey is always sent.
                if (operation != null && operation.trim().length() > 0) {
                    params.add(new NameValuePair("operator", operation));
                }
                params.add(new NameValuePair("getkey", getKey));
            } catch (Exception e) {
                callback.onResult(false, null, tag);
                return;
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new JsonKeyCallback(SysaVanApi.this, getKey, callback, tag);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Set Meta data for a key value
     *
     * @param key      key
     * @param value    value
     * @param callback SimpleFlagListener(boolean success)
     */
    public void setMetaValue(String key, String value, final SimpleFlagListener callback) {
        // Same endpoint as setMeta, but without tag, operator or getkey, and with a plain boolean
        // result.
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false);
        } else {
            String urlStr = "";
            List<NameValue> params;
            try {
                urlStr = String.format("%s/player/set_meta/", baseUrl);
                params = new ArrayList<NameValue>();
                params.add(new NameValuePair("value", value));
                params.add(new NameValuePair("private_key", privateKey));
                params.add(new NameValuePair("key", key));
            } catch (Exception e) {
                callback.onResult(false);
                return;
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new SetMetaValueCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * @param realm    game realm
     * @param email    email
     * @param password password
     * @param callback FlagListener(boolean success)
     */
    public void login(String realm, String email, String password, final FlagListener callback) {
        // There is no cached-session shortcut here: every call goes to the server when online.
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false);
        } else {
            // Unlike the social logins, login sends the device id, which is created and saved
            // first if absent.
            String device_id = getPreference("SSAPI_DEVICE_ID", null);
            if (device_id == null) {
                device_id = UdidManager.getUdid(application.getApplicationContext());
                putPreference("SSAPI_DEVICE_ID", device_id);
            }

            String urlStr = "";
            List<NameValue> params;
            try {
                urlStr = String.format("%s/player/login/", baseUrl);
                params = new ArrayList<NameValue>();
                params.add(new NameValuePair("realm", realm));
                params.add(new NameValuePair("email", email));
                params.add(new NameValuePair("password", password));
                params.add(new NameValuePair("device_id", device_id)); // default udid
            } catch (Exception e) {
                callback.onResult(false);
                return;
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new LoginCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * @param user_id    Kakao user id
     * @param client_id  client id
     * @param platform   platform
     * @param os         OS name
     * @param price      payment price
     * @param currency   payment currency
     * @param pod        payment country code
     * @param callback   FlagCallback(boolean success)
     */
    public void recordKakaoPayment(String user_id, String client_id, String platform, String os, String price, String currency, String pod, final FlagCallback callback) {
        // Sends only the Kakao, client and payment fields and no session key. pod is sent under
        // the name country_iso.
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false);
        } else {
            String urlStr = "";
            List<NameValue> params;
            try {
                urlStr = String.format("%s/player/connect/kakao/payment/", baseUrl);
                params = new ArrayList<NameValue>();
                params.add(new NameValuePair("user_id", user_id));
                params.add(new NameValuePair("client_id", client_id));
                params.add(new NameValuePair("platform", platform));
                params.add(new NameValuePair("os", os));
                params.add(new NameValuePair("price", price));
                params.add(new NameValuePair("currency", currency));
                params.add(new NameValuePair("country_iso", pod));
            } catch (Exception e) {
                callback.onResult(false);
                return;
            }
            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new RecordPaymentCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * @param callback ObjectResultCallback(boolean success, String information)
     */
    public void getPlayerInfo(final ObjectResultCallback callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, null);
        } else {
            // On success, PlayerInfoCallback updates playerName and email in memory only, not in
            // preferences.
            String urlStr = String.format("%s/player/get_info?public_key=%s", baseUrl, publicKey);
            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new PlayerInfoCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, null, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * @param name         player name
     * @param email        email
     * @param password     password
     * @param old_password old password
     * @param callback     StringListener(boolean success, String information)
     */
    public void setPlayerInfo(String name, String email, String password, String old_password, final StringListener callback) {
        if (!Patcher.isNetworkConnected(application)) {
            // Unlike the other methods, the offline failure passes a text message rather than
            // null.
            callback.onResult(false, "network error");
        } else {
            String urlStr = String.format("%s/player/set_info/", baseUrl);

            List<NameValue> params = new ArrayList<NameValue>();
            params.add(new NameValuePair("private_key", privateKey));
            // Only non-null arguments are added, so an empty string is still sent as a value.
            if (name != null) {
                params.add(new NameValuePair("name", name));
            }
            if (email != null) {
                params.add(new NameValuePair("email", email));
            }
            if (password != null) {
                params.add(new NameValuePair("password", password));
            }
            if (old_password != null) {
                params.add(new NameValuePair("old_password", old_password));
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            // SetKeysCallback is given the requested name and email along with the caller's
            // StringListener.
            ResponseHandler responseHandler = new SetKeysCallback(SysaVanApi.this, name, email, callback);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Get a counter value
     *
     * @param key      counter name
     * @param callback TaggedCallback(boolean success, String key, Object obj)
     */
    public void getCounter(String key, final TaggedCallback callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, key, null);
        } else {
            // The counter key becomes part of the path. getCounter and setCounter share this URL
            // and differ only in that setCounter passes parameters.
            String urlStr = String.format("%s/counter/%s", baseUrl, key);
            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new ForwardResultCallback(SysaVanApi.this, callback, key);
            requestTask.setRequest(urlStr, null, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Set a counter value
     *
     * @param key      counter name
     * @param value    counter value
     * @param title    counter title
     * @param password counter password
     * @param callback TaggedResultCallback(boolean success, String key, Object obj)
     */
    public void setCounter(String key, int value, String title, String password, final TaggedResultCallback callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, key, null);
        } else {
            String urlStr = String.format("%s/counter/%s", baseUrl, key);

            List<NameValue> params = new ArrayList<NameValue>();
            // Locale.US keeps the digits ASCII on any device locale. For example, -5 becomes "-5".
            params.add(new NameValuePair("value", String.format(Locale.US, "%d", value)));
            if (title != null) {
                params.add(new NameValuePair("title", title));
            }
            if (password != null) {
                params.add(new NameValuePair("password", password));
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new ForwardKeyedCallback(SysaVanApi.this, callback, key);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Check an event
     *
     * @param event_id event id
     * @param callback IntResultCallback (boolean success, int value)
     */
    public void checkEvent(int event_id, final IntResultCallback callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, 0);
        } else {
            // Locale.US keeps event_id in ASCII digits inside the URL, and the player is
            // identified by publicKey.
            String urlStr = String.format(Locale.US, "%s/event/check/%d/?public_key=%s", baseUrl, event_id, publicKey);
            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new CountReplyCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, null, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Apply for an event
     *
     * @param event_id      event id
     * @param for_publickey public key to apply for
     * @param for_name      name key to apply for
     * @param callback      IntCallback (boolean success, int value)
     */
    public void applyEvent(int event_id, String for_publickey, String for_name, final IntCallback callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, 0);
        } else {
            String urlStr = String.format("%s/event/apply/", baseUrl);

            List<NameValue> params = new ArrayList<NameValue>();

            // The raw offset is in milliseconds and is sent in seconds with an explicit sign. It
            // ignores daylight saving. For example, UTC-5 gives -18000.
            int tz = TimeZone.getDefault().getRawOffset() / 1000;
            // %+d always prints a sign, so UTC+9 gives "+32400" and UTC gives "+0".
            String tz_offset = String.format(Locale.US, "%+d", tz);
            params.add(new NameValuePair("tz_offset", tz_offset));
            params.add(new NameValuePair("private_key", privateKey));
            params.add(new NameValuePair("event_id", String.format(Locale.US, "%d", event_id)));
            // Both for_ values are optional and are sent only when non-null, naming the player to
            // apply for.
            if (for_publickey != null) {
                params.add(new NameValuePair("for_public_key", for_publickey));
            }
            if (for_name != null) {
                params.add(new NameValuePair("for_name_key", for_name));
            }

            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new CountRequestCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, params, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Event List Inquiry Rest API
     *
     * @param include_ended sent as the "all" parameter
     * @param callback      ObjectCallback(boolean success, String message)
     */
    public void listEvents(boolean include_ended, final ObjectCallback callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, null);
        } else {
            // Uses the same signed offset in seconds as applyEvent.
            int tz = TimeZone.getDefault().getRawOffset() / 1000;
            String tz_offset = String.format(Locale.US, "%+d", tz);
            // include_ended becomes "true" or "false" in the all parameter. realm is the in-memory
            // field, and String.format writes a null realm as the text "null".
            String urlStr = String.format("%s/event/?public_key=%s&realm=%s&tz_offset=%s&all=%s", baseUrl, publicKey, realm, tz_offset, String.valueOf(include_ended));
            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new FilterListCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, null, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }

    /**
     * Rest API for registration for a specific event
     *
     * @param event_id event id
     * @param callback IntCallback(boolean success, int value)
     */
    public void applyEventById(int event_id, final IntCallback callback) {
        if (!Patcher.isNetworkConnected(application)) {
            callback.onResult(false, 0);
        } else {
            int tz = TimeZone.getDefault().getRawOffset() / 1000;
            String tz_offset = String.format(Locale.US, "%+d", tz);
            // Same apply action as applyEvent, but with the private key, event id and offset in
            // the query string and no way to give for_ values.
            String urlStr = String.format(Locale.US, "%s/event/apply/?private_key=%s&event_id=%d&tz_offset=%s", baseUrl, privateKey, event_id, tz_offset);
            HttpRequestTask requestTask = new HttpRequestTask(SysaVanApi.this);
            ResponseHandler responseHandler = new CountCheckCallback(SysaVanApi.this, callback);
            requestTask.setRequest(urlStr, null, responseHandler);
            requestTask.executeWith(ExecutorProvider.getExecutor(), new Long[0]);
        }
    }
}
