package kr.co.sysavan.pinkfongtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmFlag;
import kr.co.sysavan.pinkfongtv.model.RealmHistory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspush.PushConfig;
import kr.co.sysavan.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/** The app's start: the manifest's launcher through the Application class, the intro, the push message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartTest {

	private final Screens screens = new Screens();

	@Before
	public void freshStart() {
		StubServer.reset();
		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(r -> {
			for (Class<? extends io.realm.RealmModel> c : Arrays.asList(Channel.class, RealmVideo.class,
					RealmFlag.class, RealmCategory.class, RealmMedia.class, RealmHistory.class)) {
				r.delete(c);
			}
		});
		realm.close();
		CoverActivity.handler = null;
		AppConfig.timeZoneId = null;
	}

	@After
	public void close() {
		screens.close();
	}

	private static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void launcherReachesTheIntroWithTheAppSetUpAndTheIntroHandsOnToCoverAfterItsVideo() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
		assertEquals(AppRegion.WORLDWIDE, AppConfig.appRegion);
		assertEquals("download/", AppConfig.downloadDir);
		// the patcher was set up with the app's content server id (AppConfig.deviceId)
		assertTrue(Patcher.getInstance().getUrl(), Patcher.getInstance().getUrl().contains("/app/version/pinkfongtv_android_googlemarket_"));

		Intent intent = launcher();
		assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
		IntroActivity intro = screens.runUntil(intent, IntroActivity.class);
		assertNotNull(intro);
		// the window shows the intro's video surface, as on a device
		SurfaceView surface = surface(intro.getWindow().getDecorView());
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}

		Intent next = AppStart.follow(intro, 20000).intent;
		assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(intro.videoPlayer.getMediaPlayer()).getState());
	}

	private static SurfaceView surface(View view) {
		if (view instanceof SurfaceView) {
			return (SurfaceView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SurfaceView found = surface(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aPushMessageGivenToTheIntroIsShownOnTheMainScreen() throws Exception {
		Intent intent = launcher().putExtra("push_msg", "New episodes today!");

		MainActivity main = screens.runUntil(intent, MainActivity.class);

		assertNotNull("the main screen was not reached", main);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("New episodes today!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(PushConfig.getDialogTitle(main).toString(),
				((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
	}
}
