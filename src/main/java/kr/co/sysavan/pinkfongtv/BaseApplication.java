/*
 * Sets up process-wide services when the app process starts. onCreate fills AppConfig with fixed
 * settings, then initialize sets up logging, fonts, version and region, utilities, the patcher,
 * subscriptions, push, sounds, requests, the image loader and audio; analytics and coupons follow.
 * The PushProvider methods decline every push message: none is handled, none counts as a register
 * or unregister message, and no launch intent is built.
 */
package kr.co.sysavan.pinkfongtv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Locale;

import kr.co.sysavan.pinkfongtv.network.RequestManager;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sscoupon.CouponManager;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspatcher.WebLogger;
import kr.co.sysavan.sspush.PushBuilder;
import kr.co.sysavan.sspush.PushConfig;
import kr.co.sysavan.sspush.PushProvider;

public class BaseApplication extends Application implements PushProvider {
	private static final String TAG = BaseApplication.class.getSimpleName();

	/** Content server id of this app (flavour ww_g): names its patcher version file and push sender. */
	private static final String CMS_ID = "pinkfongtv_android_googlemarket";
	/**
	 * The Google Analytics tracking id and the store's licence key of the published build are not
	 * in the source; GA and billing are stand-ins here.
	 */
	private static final String GA_TRACKING_ID = "UA-pinkfongtv-ww_g";
	private static final String BILLING_PUBLIC_KEY = "";

	/**
	 * The settings of this build (BuildConfig.FLAVOR "ww_g": world-wide, Google market), then the
	 * process-wide initialisation. Several AppConfig names don't say what they hold; see the
	 * comments there.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.appRegion = AppRegion.WORLDWIDE;
		AppConfig.isDebugMode = BuildConfig.DEBUG;
		AppConfig.isTvBuild = false;			// TV build (no push, D-pad focus): not this flavour
		AppConfig.cmsId = CMS_ID;
		AppConfig.appId = getPackageName();
		AppConfig.appVersionName = BuildConfig.VERSION_NAME;
		AppConfig.prefsName = getPackageName();
		AppConfig.downloadDir = "download/";		// episode packages, under the app's files
		AppConfig.locale = BILLING_PUBLIC_KEY;

		// Runs after every AppConfig assignment above, since initialize reads isDebugMode, cmsId,
		// appId and isTvBuild.
		initialize(this);
		AnalyticsHelper.initialize(this, GA_TRACKING_ID);
		CouponManager.init(this, AppConfig.appId, null);
	}

	public static void initialize(Application application) {
		//---------------------------------------------------
		// initialize logger
		//---------------------------------------------------
		if (AppConfig.isDebugMode) {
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
			// versionName must be a plain decimal: 1.2 gives 1.2, shown as v1.2 on the cover
			// screen, while 1.2.3 throws NumberFormatException, which the catch turns into an
			// IllegalStateException that ends startup.
			AppConfig.appVersion = Double.parseDouble(application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName);
			AppConfig.appName = application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();

			// Only a locale with a country, such as en_US giving US, overwrites regionCode;
			// otherwise the earlier value stays.
			if (!Locale.getDefault().getCountry().equals(""))
				AppConfig.regionCode = Locale.getDefault().getCountry().toUpperCase();

			Logger.info(TAG, "initializeCommon(), AppName = " + AppConfig.appName +
					", AppVersion = " + AppConfig.appVersion +
					", DefaultCountryCode = " + AppConfig.regionCode);
		} catch (Exception e) {
			// The caught exception is not attached as the cause.
			throw new IllegalStateException();
		}

		AppConfig.isTablet = WebLogger.isTablet(application);

		//---------------------------------------------------
		// initialize utils
		//---------------------------------------------------
		AppUtils.setApplication(application);
		AppUtils.initScreenParams();
		
		//---------------------------------------------------
		// start patcher
		//---------------------------------------------------
		Patcher patcher = Patcher.getInstance();
		// The patcher is only configured here; CoverActivity.checkUpdate later attaches an
		// activity and listeners and calls start.
		patcher.setApplication(application);
		patcher.init(AppConfig.cmsId, AppConfig.appId);
		patcher.setRetryEnabled(true);
		patcher.setLoading(true);

		SubscriptionManager.init(application);
		
		//---------------------------------------------------
		// init push engine
		//---------------------------------------------------
		if (!AppConfig.isTvBuild) {
			// When called from onCreate, isTvBuild is false, so push is configured in this
			// flavour.
			PushConfig.setLaunchActivity(application, IntroActivity.class.getName());
			PushConfig.setAppName(application, AppConfig.appName);
			PushConfig.setSmallIcon(application, R.drawable.noti_icon);			
			PushConfig.setPushBuilder(PushBuilder.newGcmWithIcons(application, AppConfig.cmsId, R.drawable.noti_icon, 0));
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
		AudioPlayer.getInstance().setAudioManager((AudioManager) application.getSystemService(Context.AUDIO_SERVICE));
	}

	private static void initImageLoader(Context context) {
		// Universal Image Loader for the whole app: a 10 MiB memory limit with weakly referenced
		// entries, a 200 MiB disk cache named by the MD5 of each URI, and one cached size per
		// image. By default images are cached in memory and on disk, scaled exactly to the view,
		// decoded as RGB_565 at 2 bytes per pixel instead of 4, and the view is cleared before
		// each load.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(5)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(10 * 1024 * 1024)
				.diskCacheSize(200 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
						.cacheOnDisk(true)
						.cacheInMemory(true)
						.considerExifParams(false)									
						.imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build()).build();
		ImageLoader.getInstance().init(config);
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
