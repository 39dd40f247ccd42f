/*
 * Keeps this app registered with Firebase Cloud Messaging. initialize records SSPush_FCM as the
 * client, checks Google Play services and requests an InstanceIdResult, adding a paid_user
 * listener when the user has agreed. A successful result with a non-empty token stores the token,
 * runs onTokenRegistered, and hands a TOKEN_CHANGED intent to LocalBroadcastManager when the
 * stored token changed. onTokenRegistered computes locale, time-zone, country, agreement and
 * paid-user topics and reconciles them with the comma-separated list under fcm_registered_topics;
 * unsubscribe tasks are started before subscribe tasks. It also decides, through a dirty flag and
 * a registration counter, when PushSender sends the token.
 */
package kr.co.sysavan.sspush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import kr.co.sysavan.sspatcher.PatcherLog;
import kr.co.sysavan.sspatcher.UserProperties;

public class SSPush_FCM extends Activity implements PushClient {
    private static final String TAG = PushUtils.TAG_PREFIX + "_Google";

    /**
     * When the paid_user key changes (compared case-insensitively), the token is fetched again, so
     * onTokenRegistered recomputes the ss_paid_user topic from the new value.
     */
    private final UserProperties.OnChangeListener paidUserListener = new UserProperties.OnChangeListener() {
        @Override
        public void onChange(Context context, String key, String oldValue, String newValue) {
            if ("paid_user".equalsIgnoreCase(key)) {
                fetchInstanceToken(context);
            }
        }
    };

    private void reportAgreement(Context context) {
        // Stored as the string "true" or "false" in the Firebase Analytics user property
        // sspush_agreed.
        String agreed =  PushUtils.isAgreed(context) ? "true" : "false";

        FirebaseAnalytics.getInstance(context).setUserProperty("sspush_agreed", agreed);
    }

    private void updateTopics(final Context context) {
        // context is application context
        Locale currentLocale = Locale.getDefault();
        // Falls back to the resources' configured locale if the default one is null.
        if (currentLocale == null) {
            currentLocale = context.getResources().getConfiguration().locale;
        }

        // A local wrapper over a TreeSet, so topics stay sorted and a topic added twice appears
        // once.
        class MyTopics {
            Set<String> set = new TreeSet<String>();
            public void add(String value) {
                set.add(value);
            }
        }

        MyTopics topics = new MyTopics();

        // Sample) ss_tz_(n), en, zh, ko, de, ru, es, ...
        TimeZone timezone = TimeZone.getDefault();
        String clientLang = currentLocale.getLanguage().toLowerCase(Locale.US);

        // 예전 언어 코드를 현재 코드로 변환
        if ("iw".equals(clientLang)) clientLang = "he";
        else if ("in".equals(clientLang)) clientLang = "id";

        String clientCountry = currentLocale.getCountry().toUpperCase(Locale.US);

        // Whole hours of the raw offset, which excludes daylight saving, truncated toward zero:
        // +9h gives ss_tz_9, and -3h30 gives -12600000/1000/3600 = -3, so ss_tz_-3.
        String topicTz = String.format(Locale.US, "ss_tz_%d", timezone.getRawOffset() / 1000 / 3600);
        topics.add(topicTz);
        String topicLang = String.format(Locale.US, "ss_lang_%s", clientLang);
        topics.add(topicLang);
        // contains is a substring test on the comma-joined string, so any code found inside it
        // counts as listed: "ms" is listed, while "xx" adds ss_lang_etc.
        if (!"zh,ko,de,ru,ms,es,en,vi,pt,ar,hi,id,ja,th,nl,fr,it,el".contains(clientLang))
            topics.add("ss_lang_etc");
        if ("zh,ko,ja".contains(clientLang))
            topics.add("ss_lang_cjk");
        // For en, zh, es and pt a language-country topic is added; for example, en with US gives
        // ss_lang_en-US.
        if ("en,zh,es,pt".contains(clientLang))
            topics.add(String.format(Locale.US, "ss_lang_%s-%s", clientLang, clientCountry));
        if ("zh".equals(clientLang)) {
            if (clientCountry.equals("CN") || clientCountry.equals("SG")) {
                topics.add("ss_lang_zh-Hans");
            } else {
                topics.add("ss_lang_zh-Hant");
            }
        } // zh-CN, zh-SG 는 Hans 를 선택하고, 나머지 zh는 Hant 를 선택하게 함

        String topicCountry = String.format(Locale.US, "ss_country_%s", clientCountry);
        topics.add(topicCountry);
        // 목록에 없는 국가는 ss_country_etc 에도 등록
        if (!"TW,KR,DE,RU,MY,MX,US,VN,BR,ES,AE,GB,IN,ID,JP,CN,TH,HK,NL,FR,IT,GR".contains(clientCountry))
            topics.add("ss_country_etc");

        // This topic exists only for agreed users; if agreement is withdrawn, it drops out of the
        // set and the stored copy is unsubscribed below.
        if (PushUtils.isAgreed(context)) { // 유저 동의 한 사용자
            topics.add("ss_appid_"+context.getPackageName());
        }
        if(UserProperties.isPaidUser(context)) {
            topics.add("ss_paid_user");
        }

        Log.i(TAG, "Topics for FCM : " + TextUtils.join(",", topics.set));
        final HashSet<String> topicsToUnsubscribe = new HashSet<String>(Arrays.asList(PushPreferences.getString(context, "fcm_registered_topics").split(",")));
        // Blank entries from the split are dropped. Example: stored {ss_lang_en, ss_tz_9} and
        // computed {ss_lang_en, ss_tz_8} leave ss_tz_9 to unsubscribe and ss_tz_8 to subscribe,
        // while ss_lang_en is not touched.
        topicsToUnsubscribe.removeAll(Arrays.asList("", null));
        {
            // to-unregister = (to-unregister) - (to-register)
            topicsToUnsubscribe.removeAll(topics.set);
            // to-register = (to-register) - (old-registered)
            topics.set.removeAll(new HashSet<String>(Arrays.asList(PushPreferences.getString(context, "fcm_registered_topics").split(","))));
        }

        // One lock per call, shared by the completions of both loops, so the read-modify-write of
        // fcm_registered_topics in one completion does not overwrite another's change.
        final Object _lock = new Object();

        // topic unsubscribe 먼저
        for (final String topic : topicsToUnsubscribe ) {
            try {
                // The task from b(topic) completes later. The stored list changes only on success,
                // so a failed topic stays recorded and is tried again on the next update.
                FirebaseMessaging.a().b(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "Unsubscribe Topic failed : " + topic);
                        } else {
                            synchronized (_lock) { // prevent conflict between background threads
                                // The stored list is read again inside the lock instead of using
                                // the copy from above, since other completions may have written it
                                // in between.
                                HashSet<String> registeredTopics = new HashSet<String>(Arrays.asList(PushPreferences.getString(context, "fcm_registered_topics").split(",")));
                                registeredTopics.removeAll(Arrays.asList("", null));
                                registeredTopics.remove(topic);
                                PushPreferences.putString(context, "fcm_registered_topics", TextUtils.join(",", registeredTopics));
                            }
                            Log.d(TAG, "Unsubscribe Topic succ: " + topic);
                        }
                    }
                });
            } catch (Exception e) {
                // An exception while starting a task is logged, and the loop continues with the
                // next topic.
                Log.e(TAG, "", e);
            }
        }

        for (final String topic : topics.set ) {
            try {
                // The task from a(topic) follows the same pattern: a topic enters the stored list
                // only on success, so a failed one is missing and is subscribed again next time.
                FirebaseMessaging.a().a(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "Subscribe Topic failed : " + topic);
                        } else {
                            synchronized (_lock) { // prevent conflict between background threads
                                HashSet<String> registeredTopics = new HashSet<String>(Arrays.asList(PushPreferences.getString(context, "fcm_registered_topics").split(",")));
                                registeredTopics.removeAll(Arrays.asList("", null));
                                registeredTopics.add(topic);
                                PushPreferences.putString(context, "fcm_registered_topics", TextUtils.join(",", registeredTopics));
                            }
                            Log.d(TAG, "Subscribe Topic succ: " + topic);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
    }

    private static boolean isPlayServicesAvailable(Context context){
        // Google Play Service를 사용할 수 있는 환경인지 체크
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }

    private synchronized void fetchInstanceToken(final Context context) {
        FirebaseInstanceId.i().a().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                String token = task.getResult().a();

                PatcherLog.debug(TAG,"InstanceID(Registration ID=" + token);

                // An empty token ends here: nothing is stored, topics are not updated and nothing
                // is sent.
                if(TextUtils.isEmpty(token)) return;

                // The result of putString decides, as tokenChanged, whether dirty is set and
                // whether the TOKEN_CHANGED intent goes out.
                boolean tokenChanged = PushPreferences.putString(context, "fcm_device_token", token);
                if(tokenChanged){
                    PushPreferences.putBoolean(context, "dirty", true);
                }

                // Runs on every successful fetch, whether or not the token changed.
                onTokenRegistered(context);

                if(tokenChanged){ // token changed
                    // The intent goes out only after onTokenRegistered has run.
                    LocalBroadcastManager.getInstance(context).a(new Intent("kr.co.sysavan.sspush.intent.TOKEN_CHANGED"));
                }


            }
        });
    }

    public void onTokenRegistered(final Context context) {
        updateTopics(context);
        reportAgreement(context);

        // register_cnt2 starts at -1, so the first registration stores 0, and 0 % 10 == 0 sets
        // dirty; after that, every tenth registration (10, 20, ...) sets it too.
        int holdCount = 10;
        int registerCount = PushPreferences.getInt(context, "register_cnt2", -1) + 1;
        PushPreferences.putInt(context, "register_cnt2", registerCount);

        if (registerCount % holdCount == 0)
            PushPreferences.putBoolean(context, "dirty", true); // 10번째 등록마다 한번 보낸다.

        // dirty, set here or by a token change, triggers PushSender.send; otherwise nothing is
        // sent for this registration.
        if (PushPreferences.getBoolean(context, "dirty", false)) {
            PushSender.send(context, "fcm", "fcm_device_token");
        }
    }

    public void registerIfAvailable(final Context context) {
        // Google Play services 를 사용할 수 있을 때만 토큰 요청
        if(isPlayServicesAvailable(context)) {
            // Same check and fetch as refreshToken.
            fetchInstanceToken(context);
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    @Override
    public void initialize(Context context, PushMessage initialMessage) {
        // 구글 푸쉬가 가능한 기기인지 먼저 check
        Context appContext = context.getApplicationContext();

        // The class name is stored before the Play services check, so the service still finds
        // SSPush_FCM as the client on devices without Play services.
        PushUtils.setClientClassName(appContext, SSPush_FCM.class.getName());

        if(!SSPush_FCM.isPlayServicesAvailable(appContext)) {
            PatcherLog.error(TAG,"Google Play Service not available");
            return;
        }
        // Only agreed users get the paid_user listener; both branches reach fetchInstanceToken
        // when Play services are available.
        if (PushUtils.isAgreed(appContext)) { // 유저 동의
            UserProperties.addOnChangeListener(paidUserListener);
            refreshToken(appContext);
        } else {
            registerIfAvailable(appContext);
        }
    }

    @Override
    public void refreshToken(Context appContext) {
        // Without Play services, the fetch is skipped and only a log line is written.
        if(isPlayServicesAvailable(appContext)) {
            fetchInstanceToken(appContext);
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }
}
