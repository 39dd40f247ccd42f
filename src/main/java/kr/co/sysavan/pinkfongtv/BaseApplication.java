package kr.co.sysavan.pinkfongtv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;

import com.d.a.a.a.b.c;

import java.util.Locale;

import kr.co.sysavan.pinkfongtv.network.RequestManager;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspatcher.WebLogger;
import kr.co.sysavan.sspush.PushBuilder;
import kr.co.sysavan.sspush.PushConfig;
import kr.co.sysavan.sspush.PushProvider;

public class BaseApplication extends Application implements PushProvider {
	private static final String TAG = BaseApplication.class.getSimpleName();

	/**
	 * Order matters: AppUtils needs the application before screen params are read, and the patcher
	 * init reads AppConfig values set above.
	 */
	public static void initialize(Application application) {
		//---------------------------------------------------
		// initialize logger
		//---------------------------------------------------
		if (AppConfig.isInitialized) {
			Logger.debugEnabled = true;
		}

		//---------------------------------------------------
		// initialize font
		//---------------------------------------------------
		AppConfig.fontRegular = Typeface.createFromAsset(application.getAssets(), "fonts/NanumGothic.otf");
		AppConfig.fontBold = Typeface.createFromAsset(application.getAssets(), "fonts/NanumGothicBold.otf");

		//--------------------------------------------------
		// initialize global variable
		//--------------------------------------------------
		try {
			// The version name must parse as a double; any failure here aborts startup with
			// IllegalStateException.
			AppConfig.playbackSpeed = Double.parseDouble(application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName);
			AppConfig.language = application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();

			// An empty country keeps the earlier regionCode rather than overwriting it with an
			// empty string.
			if (!Locale.getDefault().getCountry().equals(""))
				AppConfig.regionCode = Locale.getDefault().getCountry().toUpperCase();

			Logger.info(TAG, "initializeCommon(), AppName = " + AppConfig.language +
					", AppVersion = " + AppConfig.playbackSpeed +
					", DefaultCountryCode = " + AppConfig.regionCode);
		} catch (Exception e) {
			throw new IllegalStateException();
		}

		AppConfig.isPaused = WebLogger.isTablet(application);

		//---------------------------------------------------
		// initialize utils
		//---------------------------------------------------
		AppUtils.setApplication(application);
		AppUtils.initScreenParams();
		
		//---------------------------------------------------
		// start patcher
		//---------------------------------------------------
		Patcher patcher = Patcher.getInstance();
		patcher.setApplication(application);
		patcher.init(AppConfig.deviceId, AppConfig.currentUserId);
		patcher.setRetryEnabled(true);
		patcher.setLoading(true);

		SubscriptionManager.init(application);
		
		//---------------------------------------------------
		// init push engine
		//---------------------------------------------------
		if (!AppConfig.isFirstRun) {
			PushConfig.setLaunchActivity(application, IntroActivity.class.getName());
			PushConfig.setAppName(application, AppConfig.language);
			PushConfig.setSmallIcon(application, R.drawable.noti_icon);			
			PushConfig.setPushBuilder(PushBuilder.newGcmWithIcons(application, AppConfig.deviceId, R.drawable.noti_icon, 0));
		}

		//---------------------------------------------------
		// init sound effects.
		//---------------------------------------------------
		SoundEffectPlayer.getInstance().init(application);

		
		//---------------------------------------------------
		// init request manager
		//---------------------------------------------------
		RequestManager.initialize2(application);

		//---------------------------------------------------
		// init image loader
		//---------------------------------------------------
		initImageLoader(application.getApplicationContext());

		//---------------------------------------------------
		// init audio focus manager
		//---------------------------------------------------
		AudioFocusManager.getInstance().setAudioManager((AudioManager) application.getSystemService(Context.AUDIO_SERVICE));
	}

	private static void initImageLoader(Context context) {
		com.d.a.b.j config = new com.d.a.b.l(context)
				.b(5)
				.a()
				.a(new com.d.a.a.b.a.h())
				.c(10 * 1024 * 1024)
				.f(200 * 1024 * 1024)
				.b(new c())
				.a(new com.d.a.b.f_2().a(true)
						.d(true)
						.b(true)
						.e(false)									
						.a(com.d.a.b.a.e.EXACTLY)
						.a(Bitmap.Config.RGB_565)
						.d()).c();
		com.d.a.b.g_2.a().a(config);
	}

	@Override
	public boolean handlesPushMessage(Bundle bundle) {
		return false;
	}

	@Override
	public Intent createLaunchIntent(Bundle bundle) {
		return null;
	}

	@Override
	public boolean isRegisterMessage(Bundle bundle) {
		return false;
	}

	@Override
	public boolean isUnregisterMessage(Bundle bundle) {
		return false;
	}
}
