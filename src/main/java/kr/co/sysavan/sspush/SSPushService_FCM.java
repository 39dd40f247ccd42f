/*
 * Handles incoming Firebase messages and new token strings. A notification is built either from
 * the message's Notification part or, taking precedence, from an sspush_json data entry. Every
 * data entry is copied into a Bundle that goes to PushNotifier.show with it. b(newToken) posts a
 * task to PushUtils.handler that refreshes the token only when the stored client class is
 * SSPush_FCM.
 */
package kr.co.sysavan.sspush;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import kr.co.sysavan.sspatcher.PatcherLog;

public class SSPushService_FCM extends FirebaseMessagingService {
    final static String logTag = PushUtils.TAG_PREFIX + "_Service_Google";

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Check if message contains sspush json
        Map<String, String> sspush_msg = remoteMessage.a();
        RemoteMessage.Notification notificationMsg = remoteMessage.c();
        PushNotification message = null;
        // Without a Notification part, message stays null, and unless sspush_json is present
        // nothing is shown.
        if(notificationMsg != null) {
            message = PushNotification.create(getApplicationContext(), remoteMessage.b(), notificationMsg.b(), notificationMsg.a(), null);
        }
        String sspush_json = sspush_msg.get("sspush_json"); // PushNotification json이 있으면 notification으로 사용
        // sspush_json replaces any notification built above; if load fails on it, the message is
        // dropped even when a Notification part existed.
        if(TextUtils.isEmpty(sspush_json) == false) {
            message = new PushNotification();
            Bundle b = new Bundle();
            b.putString("msg_id", remoteMessage.b());
            b.putString("sspush_json", sspush_json);
            if(message.load(getApplicationContext(), b) == false) {
                message = null;
            }
        }

        // 메시지 데이터를 모두 추가 정보로 전달
        Bundle bundle = new Bundle();
        // All data entries travel as string extras, including sspush_json itself.
        Set<Map.Entry<String, String>> set = sspush_msg.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        while(it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            bundle.putString(e.getKey(), e.getValue());
        }

        if(message != null) {
            // Each call gets a fresh int from a new Random and the source tag "fcm".
            PushNotifier.show(getApplicationContext(), message, new Random().nextInt(), bundle, "fcm");
        }
    }

    @Override
    public void b(final String newToken) {
        // 현재 클라이언트가 FCM 이면 토큰을 다시 등록
        PatcherLog.debug(logTag, "onNewToken()");
        PushUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                // Creates the client named by the stored class name and continues only if it is
                // exactly SSPush_FCM; any other client, or a null result, is left alone.
                PushClient mClient = PushUtils.createClient(PushUtils.getClientClassName(SSPushService_FCM.this));
                if(mClient == null || mClient.getClass().equals(SSPush_FCM.class) == false) return;
                mClient.refreshToken(SSPushService_FCM.this);
            }
        });

    }
}
