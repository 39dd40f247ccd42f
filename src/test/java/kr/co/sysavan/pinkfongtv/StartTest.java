/*
 * Checks the app's start under Robolectric on a 640x360dp landscape screen. The launcher's intent
 * reaches the intro with the region, download directory and patcher URL already set, and the intro
 * hands on to the cover screen once its video completes. A push message put on the launcher's
 * intent shows as a dialog on the main screen. The Screens rule runs each start, following the
 * screens it opens until the wanted one stays.
 */
package kr.co.sysavan.pinkfongtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspush.PushConfig;
import kr.co.sysavan.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app's start: the manifest's launcher through the Application class, the intro, the push message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartTest {

	@Rule
	public final Screens screens = new Screens();

	@Test
	public void launcherReachesTheIntroWithTheAppSetUpAndTheIntroHandsOnToCoverAfterItsVideo() throws Exception {
		// TestBaseApplication extends BaseApplication, so this holds for the application
		// Robolectric runs in its place.
		assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
		assertEquals(AppRegion.WORLDWIDE, AppConfig.appRegion);
		assertEquals("download/", AppConfig.downloadDir);
		// the patcher was set up with the app's content server id (AppConfig.cmsId)
		assertTrue(Patcher.getInstance().getUrl(), Patcher.getInstance().getUrl().contains("/app/version/pinkfongtv_android_googlemarket_"));

		Intent intent = Screens.launcher();
		assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
		IntroActivity intro = screens.runUntil(intent, IntroActivity.class);
		assertNotNull(intro);
		// the window shows the intro's video surface, as on a device
		AppStart.showSurfaces(intro.getWindow().getDecorView());

		// TestBaseApplication makes every source but the background music play for 1000 ms, so the
		// intro's video ends and the intro starts its next screen.
		Intent next = AppStart.follow(intro, 20000).intent;
		assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
		// The completed state shows the cover screen was opened after the video finished, not
		// before.
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(intro.videoPlayer.getMediaPlayer()).getState());
	}

	@Test
	public void aPushMessageGivenToTheIntroIsShownOnTheMainScreen() throws Exception {
		// the message shows where no event popup is due: the version file names no event
		StubServer.put("version.json", Stored.serverFile("version.json").replaceAll("(?s)\"event\": \\[.*\\]", "\"event\": []"));
		// The message rides on the launcher's intent under "push_msg".
		Intent intent = Screens.launcher().putExtra("push_msg", "New episodes today!");

		MainActivity main = screens.runUntil(intent, MainActivity.class);

		assertNotNull("the main screen was not reached", main);
		// With the version file naming no event, no event popup follows the push message, so the
		// latest dialog is the message's own.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("New episodes today!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(PushConfig.getDialogTitle(main).toString(),
				((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
	}
}
