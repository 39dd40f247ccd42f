/*
 * Collects the notification and vendor settings for one push service and writes the display
 * settings into PushConfig. Each PushVendor has a static factory that calls the private
 * constructor. The constructor keeps the application context and looks up the launcher activity's
 * class name, and the factory then fills in vendor fields such as apiKey, or appId and appKey.
 * Callers can change the public fields or chain the setters before saveSettings persists them. The
 * vendor, sender id and credentials are not written by saveSettings.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import kr.co.sysavan.sspatcher.Logger;

public class PushBuilder {
	
	public final PushVendor serviceType;
	public final String senderId;	
	public String launchActivityName = "";
	public String soundUri = "";
	public int smallIconResId = 0;
	public int largeIconResId = 0;
	public int color = 0xff9e9e9e; //Color.rgb(158, 158, 158)와 동일
	public boolean vibrateEnabled = false;
	public boolean silentMode = false;
	public String defaultSenderId = "__default__sender__id__";
	public String apiKey = null;
	public String appId = null;
	public String appKey = null;
	
	final Context appContext;
	
	private PushBuilder(Context appContext, String senderId, PushVendor serviceType) {
		// Only the application context is kept, so the builder never holds the caller's activity
		// or service context.
		this.appContext = appContext.getApplicationContext();
		this.senderId = senderId;
		this.serviceType = serviceType;
		
		PackageManager pkgMgr = appContext.getPackageManager();
		// getLaunchIntentForPackage returns null when the package has no launcher activity.
		Intent intent = pkgMgr.getLaunchIntentForPackage(appContext.getPackageName());
		try {
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setAction(Intent.ACTION_MAIN);
			// If the launch intent or its component is null, the resulting exception is caught and
			// logged, and launchActivityName stays an empty string.
			launchActivityName = intent.getComponent().getClassName();
		} catch (Exception ex) {
			Logger.error(PushConfig.LOG_TAG, "", ex);
		}
	}
	
	/**
	 * Sets only the large icon and the color; smallIconResId keeps its current value.
	 */
	public PushBuilder setIconResIdAndColor(int largeIconResId, int color) {
		this.largeIconResId = largeIconResId;
		this.color = color;
		return this;
	}
	
	public PushBuilder setSilentMode(boolean silentMode) {
		this.silentMode = silentMode;
		return this;
	}
	
	public static PushBuilder newGcm(Context appContext, String senderId) {
		// Passes 0 for both the icon and the color, so a GCM builder made here ends with color 0
		// rather than the field's default gray 0xff9e9e9e; the ADM, Baidu, Xiaomi and None
		// factories keep that gray.
		return newGcmWithIcons(appContext, senderId, 0, 0);
	}
	
	public static PushBuilder newGcmWithIcons(Context appContext, String senderId, int largeIconResId, int color) {
		PushBuilder builder = new PushBuilder(appContext, senderId, PushVendor.GoogleGCM);
		builder.largeIconResId = largeIconResId;
		builder.color = color;
		return builder;
	}
	
	public static PushBuilder newAdm(Context appContext, String senderId) {
		PushBuilder builder = new PushBuilder(appContext, senderId, PushVendor.AmazonADM);
		return builder;
	}
	
	public static PushBuilder newBaidu(Context appContext, String senderId, String apiKey) {
		PushBuilder builder = new PushBuilder(appContext, senderId, PushVendor.Baidu);
		builder.apiKey = apiKey;
		return builder;
	}
	
	public static PushBuilder newXiaomi(Context appContext, String senderId, String appId, String appKey) {
		PushBuilder builder = new PushBuilder(appContext, senderId, PushVendor.XiaomiMiPush);
		builder.appId = appId;
		builder.appKey = appKey;
		return builder;
	}
	
	public static PushBuilder newNone(Context appContext, String senderId) {
		PushBuilder builder = new PushBuilder(appContext, senderId, PushVendor.None);
		return builder;
	}
	
	void saveSettings(Context context) {
		PushConfig.saveLaunchActivityName(context, launchActivityName);
		PushConfig.saveSoundUri(context, soundUri);
		PushConfig.saveSmallIconResId(context, smallIconResId);
		PushConfig.saveLargeIconResId(context, largeIconResId);
		PushConfig.saveColor(context, color);
		PushConfig.saveVibrateEnabled(context, vibrateEnabled);
		PushConfig.saveSilentMode(context, silentMode);
		// When vibration is disabled, the stored silent schedule is cleared after the other
		// settings are written.
		if (vibrateEnabled == false) {
			PushConfig.clearSilentSchedule(context);
		}
	}

}
