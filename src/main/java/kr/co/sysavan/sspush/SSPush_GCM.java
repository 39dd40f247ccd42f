package kr.co.sysavan.sspush;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;

import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;

/**
 * A push delegate built on GCM.
 */
public class SSPush_GCM extends Activity implements PushDelegate {

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    static final String TAG = PushConfig.TAG + "_Google";
    private static final String TYPE_GCM = "gcm";

    @Override
    public void initialize(Context ctx, PushBuilder builder) {
        Context context = ctx.getApplicationContext();

        // The sentinel default sender id is replaced by SENDER_ID before being saved.
        if("__default__sender__id__".equals(builder.defaultSenderId))
            builder.defaultSenderId = SENDER_ID;

        // Saved so InstanceIDService can recreate this delegate and re-register on token refresh.
        PushConfig.setDelegateClassName(context, SSPush_GCM.class.getName());
        PushPreferences.saveString(context, "sender_id", builder.defaultSenderId);

        if (isPlayServicesAvailable(context)) {
            if(PushConfig.isPushEnabled(context)) {
                register(context);
            } else {
                unregister(context);
            }
        } else {
            Logger.error(TAG, "Google Play Service not available");
        }
    }

    @Override
    public void register(Context context) {
        if (isPlayServicesAvailable(context)) {
            registerGcm(context);
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    @Override
    public void unregister(Context context) {
        if (isPlayServicesAvailable(context)) {
            unregisterGcm(context);
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Requires API 9 or later and a SUCCESS result from the Play Services check. Any other status
     * means no registration work is started.
     */
    private static boolean isPlayServicesAvailable(Context context) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) &&
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    private void registerGcm(Context context) {
        new GcmRegisterTask(this, context).executeOnExecutor(PushConfig.executor);
    }
    private void unregisterGcm(Context context) {
        new UnregisterTask(this, context).executeOnExecutor(PushConfig.executor);
    }


    @Override
    public void persistToken(final Context context) {
        // 일정횟수마다 한번씩 재등록 처리한다
        int count = PushPreferences.getInt2(context, "register_cnt", -1) + 1;
        // The counter starts at -1, so the first call stores 0. Since 0 % 5 == 0, calls 1, 6, 11
        // and so on set "dirty", which forces a re-registration at least every fifth time.
        PushPreferences.saveInt(context, "register_cnt", count);
        final int RENEWALS = 5;

        if(count%RENEWALS == 0)
            PushPreferences.saveBoolean(context,"dirty", true);
        // save to /mnt/sdcard for test
        if (Logger.debugEnabled) {
            boolean isPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                isPermission = context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
            }
            try {
                if (!isPermission) throw new Exception("Permission is not granted.");

                File storage = new File("/mnt/sdcard/devicetoken_gcm.test");
                if (FileUtil.writeToFile(storage, PushPreferences.getString2(context, "device_token"))) {
                    Logger.info(TAG, "DeviceToken save succ");
                } else {
                    throw new Exception("FileWrite failed");
                }
            } catch (Exception e) {
                Logger.error(TAG, "DeviceToken save fail", e);
            }
        }

        // "dirty" can be set by the counter above or by UnregisterTask. Only then is the token
        // sent through RegisterTask.
        if(PushPreferences.getBoolean2(context, "dirty", false)) {
            RegisterTask.registerDevice(context, TYPE_GCM, "device_token");
        }
    }
}
