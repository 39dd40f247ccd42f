/*
 * Runs the cover screen against the stub server through the Screens rule, which starts an intent
 * and runs the app until a given activity type is on top. The first test computes the expected
 * Realm row counts from the served JSON files, checks them after the first run, then resets the
 * recorded requests and starts again. The second run must skip the list downloads. The two update
 * tests edit the served version file before starting, so that the main screen opens with an update
 * prompt. Those tests then keep main in a field to check what each button does. The last test
 * points the patcher's URL at a missing path and waits for the connection-failure dialog.
 */
package kr.co.sysavan.pinkfongtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspatcher.PatcherResourceIds;
import kr.co.sysavan.sspatcher.popup.ImagePopupView;
import kr.co.sysavan.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cover screen against the stand-in server: the patcher run, the country lookup, the channel
 * and bundle lists stored in Realm, the purchase restore, then the walkthrough or the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class CoverTest {

	/**
	 * One rule instance per test; the first test calls its close() between two starts so the
	 * second start begins without the first run's screens.
	 */
	@Rule
	public final Screens screens = new Screens();
	/**
	 * Set only by updatePromptOnAFirstStart and read afterwards by the optional-update test.
	 */
	private MainActivity main;

	/**
	 * A fresh explicit intent for each start, built on the Robolectric application context.
	 */
	private static Intent cover() {
		return new Intent(RuntimeEnvironment.getApplication(), CoverActivity.class);
	}

	@Test
	public void firstRunStoresTheServedListsAndShowsTheWalkThroughALaterRunOpensMain() throws Exception {
		assertNotNull(screens.runUntil(cover(), WalkThroughActivity.class));

		List<String> requests = StubServer.requests();
		// Passing requests.toString() as the message prints every recorded request when the
		// version-file or IP lookup request is missing.
		assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET /fs.vendor.example/app/version/")));
		assertTrue(requests.toString(), requests.contains("GET /vid.service.example/ip/"));
		JSONObject served = new JSONObject(Stored.serverFile("tab_channels.json"));
		JSONArray tabs = served.getJSONArray("tab_channels");
		// A set, because one channel id can appear in several tabs (channel 201 is in both ani
		// tabs) yet is stored as a single RealmVideo row.
		Set<Integer> channels = new HashSet<>();
		for (int i = 0; i < tabs.length(); i++) {
			JSONArray list = tabs.getJSONObject(i).getJSONArray("channels");
			for (int j = 0; j < list.length(); j++) {
				channels.add(list.getJSONObject(j).getInt("id"));
			}
		}
		JSONObject bundles = new JSONObject(Stored.serverFile("bundles.json"));
		int episodes = 0;
		for (Iterator<String> it = bundles.keys(); it.hasNext();) {
			episodes += bundles.getJSONObject(it.next()).getJSONArray("episodes").length();
		}
		Realm realm = Realm.getDefaultInstance();
		// Expected counts: one Channel per tab, one RealmVideo per distinct channel id, one
		// RealmCategory per bundle key and one RealmMedia per episode summed over all bundles.
		assertEquals(tabs.length(), realm.where(Channel.class).findAll().size());
		assertEquals(channels.size(), realm.where(RealmVideo.class).findAll().size());
		assertEquals(bundles.length(), realm.where(RealmCategory.class).findAll().size());
		assertEquals(episodes, realm.where(RealmMedia.class).findAll().size());
		realm.close();
		// With null instead of a new intent, no second cover is started, and the walkthrough
		// already on top is run on until main appears.
		assertNotNull(screens.runUntil(null, MainActivity.class));
		screens.close();

		// the walkthrough was seen and the lists are kept with their ids
		StubServer.reset();
		assertNotNull(screens.runUntil(cover(), MainActivity.class));
		assertFalse(StubServer.requests().toString(),
				StubServer.requests().stream().anyMatch(r -> r.matches("GET /fs.vendor.example/app/16/(tab_channels|bundles)_.*")));
	}

	/** Under the start's native graphics, where the event popup's image is decoded too. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFirstStartWithANewerAppAnnouncedReachesMainWhoseOptionalUpdateCancelGoesOn() throws Exception {
		// force_update 0 makes the update optional; its negative button dismisses the prompt and
		// the next queued startup step runs.
		updatePromptOnAFirstStart("\"force_update\": 0").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRun.run(100);
		// the next queued step runs: the main screen's setup shows the version file's event popup
		assertNotNull(AppStart.firstShown(main.getWindow().getDecorView(), ImagePopupView.class));
		// No activity was started, so the cancel did not open the market.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aFirstStartWithANewerAppRequiredReachesMainWhoseUpdateOkOpensTheMarket() throws Exception {
		updatePromptOnAFirstStart("\"force_update\": 1").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.run(100);
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The positive button opens the store page built from the app's own package name.
		assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), String.valueOf(market.getData()));
	}

	/** A new install, with the version file announcing app version 17, run to the main screen's update prompt. */
	private androidx.appcompat.app.AlertDialog updatePromptOnAFirstStart(String force) throws Exception {
		// Both replace() calls must match the served file's text exactly; otherwise the file is
		// served unchanged and no prompt appears, which fails the assertion below.
		StubServer.put("version.json", Stored.serverFile("version.json")
				.replace("\"version\": 16.0", "\"version\": 17.0").replace("\"force_update\": 0", force));
		main = screens.runUntil(cover(), MainActivity.class);
		assertNotNull(main);
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Checks the newest dialog, which must be the appcompat AlertDialog and still showing.
		assertTrue(prompt instanceof androidx.appcompat.app.AlertDialog && prompt.isShowing());
		assertEquals("A new version of the app is available.", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
		return (androidx.appcompat.app.AlertDialog) prompt;
	}

	@Test
	public void withTheVersionFileMissingOnTheServerTheCoverShowsConnectionFailed() throws Exception {
		Patcher patcher = Patcher.getInstance();
		// The patcher singleton's URL is changed before the cover starts, so its version-file
		// request goes to the missing path.
		patcher.setUrl(patcher.getUrl().replace("/app/version/", "/app/missing/"));

		CoverActivity cover = screens.runUntil(cover(), CoverActivity.class);

		String failed = cover.getString(PatcherResourceIds.sspatcher_fatal_failed_to_connect_to_server);
		// Polls for up to 20 s, comparing the latest platform AlertDialog's message with the
		// patcher's connection-failure string.
		assertTrue("connection-failed dialog", AppRun.until(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && failed.equals(String.valueOf(shadowOf(dialog).getMessage()));
		}, 20000));
		// The cover stays open and starts nothing else.
		assertFalse(cover.isFinishing());
		assertNull(shadowOf(cover).getNextStartedActivity());
	}
}
