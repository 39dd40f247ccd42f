package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmModel;
import kr.co.sysavan.pinkfongtv.exception.BillingHelper;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.sscoupon.CouponManager;
import kr.co.sysavan.sspatcher.AppContext;
import kr.co.sysavan.sspatcher.Patcher;

import kr.co.sysavan.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric takes this in place of the manifest's BaseApplication for every test and the start:
 * it sets the app's static state back as in a new process of a new install, starts the stand-in
 * server (which sets the stub.server setting) before the app reads any server URL, with nothing
 * received yet, and lets Robolectric's MediaPlayer play any source for one second (background
 * music for an hour) and answer a
 * call in the wrong state with an error and report a prepared video's size, as a device does,
 * before the real onCreate runs.
 */
public class TestBaseApplication extends BaseApplication {

	@Override
	public void onCreate() {
		// Runs first, so the server start and super.onCreate see singletons, statics and the
		// database as a new install has them.
		newProcess();
		try {
			// Started before super.onCreate because the app reads the server URL there; onCreate
			// can't throw IOException, so a failed start is rethrown unchecked.
			StubServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Clears what an earlier test put on the server or had it receive.
		StubServer.reset();
		clips(1000);
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			// With EMULATE, a call in the wrong state reports an error, as on a device, instead of
			// throwing.
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			// once prepared, a device reports the video's size (the stand-in movie is 160x90)
			shadow.postEvent((mp, s) -> {
				// Read by reflection because MediaPlayer has no getter for it; null when the app
				// registered none.
				MediaPlayer.OnVideoSizeChangedListener listener = ReflectionHelpers.getField(mp, "mOnVideoSizeChangedListener");
				// An event that runs before prepare reports nothing.
				if (s.isPrepared() && listener != null) {
					listener.onVideoSizeChanged(mp, 160, 90);
				}
			});
		});
		// Last, so the app's own onCreate runs on the reset state with the players configured.
		super.onCreate();
	}

	/**
	 * Robolectric's MediaPlayer plays each episode (any source but the background music) for that
	 * long. It doubles its pending events on each loop of a looping source, so the looping
	 * background music lasts an hour, longer than any run.
	 */
	static void clips(int millis) {
		// Sources whose path contains "/bgm/" last 3600000 ms (an hour), all others millis; the
		// second argument is a zero preparation delay, so prepare completes at once.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(
				ReflectionHelpers.<String>getField(source, "dataSource").contains("/bgm/") ? 3600000 : millis, 0));
	}

	/**
	 * Each test has a new application, files and preferences, but the JVM and its static fields
	 * stay: what the app keeps there, and the Realm stand-in's store (on a device a file of the
	 * install), would reach the next test. Sets them back as a new process of a new install has them.
	 */
	private static void newProcess() {
		// sspatcher's context (and the coupon manager's) is this application's
		ReflectionHelpers.setStaticField(AppContext.class, "appContext", null);
		// With both fields null, getInstance() builds a new context for this application, which
		// the coupon manager then gets.
		ReflectionHelpers.setStaticField(AppContext.class, "instance", null);
		ReflectionHelpers.setStaticField(CouponManager.class, "appContext", AppContext.getInstance());
		restartCouponManager();
		// the local web server ends with the process; the app's singletons are made anew
		WebServerManager.getInstance().stopWebServer2();
		for (Class<?> c : Arrays.asList(WebServerManager.class, Patcher.class, TicketManager.class, SubscriptionManager.class,
				TeacherModeManager.class, RecentTabStore.class, PlaylistManager.class, DownloadManager.class, AudioPlayer.class)) {
			ReflectionHelpers.setStaticField(c, "instance", null);
		}
		// A new default EventBus, so screens of the previous test registered on the old one get no
		// events.
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
		ReflectionHelpers.setStaticField(MainActivity.class, "lastPlayerLaunchTime", 0L);
		CoverActivity.handler = null;
		AppConfig.pendingUrl = null;
		AppConfig.pendingTitle = null;
		AppConfig.pushMessage = null;
		// the store holds no purchase a test added
		((List<?>) ReflectionHelpers.getStaticField(BillingHelper.class, "storePurchases")).clear();
		// the database is empty
		Map<Class<?>, ?> tables = ReflectionHelpers.getStaticField(Realm.class, "tables");
		// The table classes are copied under the map's lock and deleted outside it; every class
		// ever stored is emptied.
		List<Class<?>> stored;
		synchronized (tables) {
			stored = new ArrayList<>(tables.keySet());
		}
		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(r -> {
			for (Class<?> c : stored) {
				// asSubclass throws if a key is not a RealmModel.
				r.delete(c.asSubclass(RealmModel.class));
			}
		});
		realm.close();
	}

	/** The coupon manager as a new process finds it: nothing loaded yet. */
	static void restartCouponManager() {
		((Map<?, ?>) ReflectionHelpers.getStaticField(CouponManager.class, "coupons")).clear();
		// True, so the next use loads the coupons anew.
		ReflectionHelpers.setStaticField(CouponManager.class, "needsReload", true);
	}
}
