/*
 * Finishes a big-picture notification whose image is still downloading. showNotification prepares
 * the builder and tap intent and hands them here with the Downloader, and onResult later decodes
 * the response into a bitmap. In both outcomes one notification is posted through
 * PushNotifier.postNotification: with the picture when decoding worked, plain otherwise.
 */
package kr.co.sysavan.sspush;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import kr.co.sysavan.sspatcher.DownloadCallback;
import kr.co.sysavan.sspatcher.Downloader;
import kr.co.sysavan.sspatcher.Logger;

final class BigPictureLoader implements DownloadCallback {
    /**
     * Everything postNotification needs is captured here, because showNotification has already
     * returned by the time the download finishes.
     */
    final Downloader downloader;
    final NotificationCompat.Builder builder;
    final String title;
    final String text;
    final int notificationId;
    final Context context;
    final Bundle extras;
    final String className;
    final PushProvider listener;
    final PushOptions message;

    BigPictureLoader(Downloader downloader, NotificationCompat.Builder builder, String title, String text, int notificationId,
                     Context context, Bundle extras, String className, PushProvider listener, PushOptions message) {
        this.downloader = downloader;
        this.builder = builder;
        this.title = title;
        this.text = text;
        this.notificationId = notificationId;
        this.context = context;
        this.extras = extras;
        this.className = className;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onResult(final int responseCode, Boolean downloadSuccess, Boolean isImmediate) {
        Bitmap loaded = null;
        // Only a successful download with HTTP 200 is decoded. Any other outcome, or bytes
        // BitmapFactory cannot decode (it returns null or throws), leaves loaded null.
        if (downloadSuccess && responseCode == 200) {
            byte[] data = downloader.getResponseBytes();
            try {
                loaded = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception ex) {

            }
        }

        if (loaded != null) {
            Logger.info(PushNotifier.LOG_TAG, "BigPicturePush Bitmap success");
            NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle(builder);
            bigPicture.setBigContentTitle(title);
            // title and text carry the push's bigTitle and bigMessage, so the long message becomes
            // the summary line under the picture.
            bigPicture.setSummaryText(text);
            bigPicture.bigPicture(loaded);
            Notification notification = bigPicture.build();
            PushNotifier.postNotification(notification, notificationId, context, extras, className, listener, message);

        } else {

            Logger.info(PushNotifier.LOG_TAG, "BigPicturePush Bitmap failed");
            // Without a picture the builder's plain title and text are shown, so a failed download
            // still posts the push.
            Notification notification = builder.build();
            PushNotifier.postNotification(notification, notificationId, context, extras, className, listener, message);

        }
    }
}
