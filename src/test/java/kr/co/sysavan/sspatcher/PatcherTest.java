/*
 * Runs the shared Patcher against StubServer on a plain host activity. The tests cover a full run
 * from the version file to ready, a failed version fetch recovered through the dialog's retry
 * button, and a "times" event popup limited per hour and counted in the event table of
 * sspatcher.db. They also cover a forced update that opens the store and logs that reach the log
 * server through WebLogger. Each test starts through start, which sets every listener before
 * start(), and then polls with AppRun.until on the ready counter or on a shown dialog.
 */
package kr.co.sysavan.sspatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import kr.co.sysavan.pinkfongtv.Analytics;
import kr.co.sysavan.pinkfongtv.AppRun;
import kr.co.sysavan.sspatcher.popup.ImagePopupView;
import kr.co.sysavan.stub.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The patcher's run at the app's start, against the stand-in server, on a host activity set up
 * the way CoverActivity.checkUpdate sets it up; and the dialogs and event popups of that run.
 */
@RunWith(RobolectricTestRunner.class)
public class PatcherTest {

	/**
	 * The path under which StubServer records the list request; the checks put the request method
	 * in front of it.
	 */
	private static final String LIST = "/fs.vendor.example/app/16/list.json";
	private static final String IMG = "/fs.vendor.example/app/16/img/";

	private Patcher patcher;
	private Activity host;
	private RelativeLayout layout;
	/**
	 * Counts calls of the patcher listener. It is reset in setUp so that a count of exactly 1
	 * shows the run ended once.
	 */
	private int ready;

	@Before
	public void setUp() throws Exception {
		// Patcher.getInstance gives the same object to every test, so setUp resets the notice flag
		// and the logger's server URL each time.
		patcher = Patcher.getInstance();
		patcher.setShowNotice(false);
		WebLogger.getInstance().setServerUrl(null);
		ready = 0;
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// The layout that showPopup adds its overlay to in the event test.
		layout = new RelativeLayout(host);
		host.setContentView(layout);
	}

	/** Starts the patcher as CoverActivity does; the dialog listener queues what filter adds. */
	private void start(NullableEventFilter filter) {
		patcher.setActivity(host);
		patcher.setNoticeEnabled(true);
		patcher.setDialogListener(filter);
		patcher.setPatcherListener(() -> ready++);
		patcher.setFailListener(() -> { });
		patcher.start();
	}

	/**
	 * Reads the version file StubServer serves by default, so a test can serve an edited copy with
	 * StubServer.put.
	 */
	private static String versionTemplate() throws Exception {
		return new String(Files.readAllBytes(new File(StubServer.dataDir(), "version.json").toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Returns the latest AlertDialog only while it is showing and its message equals the given
	 * text; otherwise it returns null, so AppRun.until can poll it as a condition.
	 */
	private static AlertDialog shownDialog(CharSequence message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage())) ? dialog : null;
	}

	@Test
	public void runGetsVersionThenChangedListThenCheckedFilesAndEndsReady() throws Exception {
		// an older list file is kept from before: its hash is not the one the version file names
		FileUtil.writeText(FileUtil.getFile("list.json"), "{\"version\":0,\"data\":\"{}\"}");

		// The listener receives the list data as JSON text, with to holding the new one, and a
		// download list to fill. Here it adds the cover with its listed checksum and the ticket
		// background with a hash that won't match.
		start((from, to, list) -> {
			try {
				JSONObject parent = new JSONObject(to).getJSONObject("parent");
				JSONObject cover = parent.getJSONObject("cover_img");
				list.addItem(cover.getString("url"), cover.getString("checksum"), "cover.png", true);
				// a file whose served bytes don't have the listed hash is not kept
				list.addItem(parent.getJSONObject("ticket_bg_img").getString("url"),
						"00000000000000000000000000000000", "ticket_bg.png", true);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return true;
		});

		assertTrue("ready listener", AppRun.until(() -> ready > 0, 20000));
		assertTrue(StubServer.requests().contains("GET " + LIST));
		// Version 1 and ticket_total come from the served list, which replaced the version 0 file
		// written above.
		assertEquals(1, patcher.getLocalVersion().version);
		String data = patcher.getLocalVersion().data;
		assertTrue(data.contains("ticket_total"));
		// PatcherInfo keeps listdata.checksum under the name notice
		assertEquals(FileUtil.computeHash(FileUtil.getFile("list.json")), patcher.getVersionInfo().listChecksum);
		// The cover is kept because its downloaded bytes hash to the checksum the list names.
		String coverHash = new JSONObject(data).getJSONObject("parent").getJSONObject("cover_img").getString("checksum");
		assertEquals(coverHash, FileUtil.computeHash(FileUtil.getFile("cover.png")));
		assertTrue(StubServer.requests().contains("GET " + IMG + "ticket_bg.png"));
		assertFalse(FileUtil.getFile("ticket_bg.png").exists());
		// Runs on for half a second so that a second ready callback, if one fired, would be
		// counted before the check for exactly 1.
		AppRun.run(500);
		assertEquals(1, ready);
	}

	@Test
	public void versionFileNotFetchedShowsConnectionFailedAndRetryGoesOn() throws Exception {
		String url = patcher.getUrl();
		// Points the version URL at a path StubServer doesn't serve, so the version fetch fails.
		patcher.setUrl(url.replace("/app/version/", "/app/missing/"));
		start((from, to, list) -> true);

		String failed = host.getString(PatcherResourceIds.sspatcher_fatal_failed_to_connect_to_server);
		assertTrue("connection-failed dialog", AppRun.until(() -> shownDialog(failed) != null, 20000));
		assertEquals(0, ready);

		// The URL is restored before the retry button is pressed, so the retried run fetches the
		// real version file and reaches ready.
		patcher.setUrl(url);
		shownDialog(failed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("ready after retry", AppRun.until(() -> ready > 0, 20000));
	}

	/** The stand-in's version file holds a "times" event of value 2. */
	@Test
	public void timesEventShowsItsImagePopupTwiceAndCountsInSqlite() throws Exception {
		start((from, to, list) -> true);
		assertTrue("ready listener", AppRun.until(() -> ready > 0, 20000));
		assertTrue("event image", FileUtil.getFile("event/ev_songs.png").exists());

		// shown as MainSetupRunnable shows it, closed by its close area
		assertTrue(patcher.showPopup(layout));
		// showPopup adds an overlay RelativeLayout as the layout's first child with the
		// ImagePopupView inside it; the popup's child 2 is its close area.
		RelativeLayout overlay = (RelativeLayout) layout.getChildAt(0);
		ImagePopupView popup = (ImagePopupView) overlay.getChildAt(0);
		// With the event's value of 2, the stored count is 1 after the first showing and 0 after
		// the second. After that, showPopup gives false even once the hour has passed.
		assertEquals("1", storedCount("ev_songs"));
		popup.getChildAt(2).performClick();
		assertEquals(0, layout.getChildCount());

		// not again within the hour
		assertFalse(patcher.showPopup(layout));
		// Moving the stored times back 61 minutes lets the hour pass without waiting.
		passTime(Duration.ofMinutes(61));
		assertTrue(patcher.showPopup(layout));
		assertEquals("0", storedCount("ev_songs"));
		passTime(Duration.ofMinutes(61));
		assertFalse(patcher.showPopup(layout));
	}

	/** Moves the exposure records back in time, as if that much time had passed. */
	private static void passTime(Duration duration) {
		// Subtracts the duration in milliseconds from _attime in every event row, so each showing
		// looks that much older. The database is opened directly and closed before returning.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("sspatcher.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL("UPDATE event SET _attime = _attime - ?", new Object[] {duration.toMillis()});
		} finally {
			db.close();
		}
	}

	private static String storedCount(String eventId) {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("sspatcher.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Fails unless exactly one row has this event id; _data comes back as text, such as "1".
		try (Cursor c = db.rawQuery("SELECT _data FROM event WHERE _event_id = ?", new String[] {eventId})) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			return c.getString(0);
		} finally {
			db.close();
		}
	}

	@Test
	public void forcedUpdateOpensTheStoreAndLeavesTheApp() throws Exception {
		// Serves a version file with version 17.0 and force_update 1 in place of 16.0 and 0. The
		// replace calls depend on the exact spacing of the file's text.
		StubServer.put("version.json", versionTemplate()
				.replace("\"version\": 16.0", "\"version\": 17.0").replace("\"force_update\": 0", "\"force_update\": 1"));
		// setUp turns the notice off, so this test turns it on again before start to see the
		// update dialog.
		patcher.setShowNotice(true);
		start((from, to, list) -> true);

		String notice = "A new version of the app is available.";
		assertTrue("update dialog", AppRun.until(() -> shownDialog(notice) != null, 20000));
		shownDialog(notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the click run before the started activity is read.
		AppRun.run(100);

		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(store);
		// The store intent names the host's own package, and the host finishes without the run
		// ever reaching ready.
		assertEquals("market://details?id=" + host.getPackageName(), String.valueOf(store.getData()));
		assertTrue(host.isFinishing());
		assertEquals(0, ready);
	}

	@Test
	public void patcherAndAppEventsReachTheLogServerThroughWebLogger() throws Exception {
		start((from, to, list) -> true);
		assertTrue("ready listener", AppRun.until(() -> ready > 0, 20000));
		// what the app's ready listener (CoverFinishCallback) does with the logger
		WebLogger.getInstance().setServerUrl(ServerSetting.url("http://logs.example/q.php"));
		// StubServer records the requests under the log URL's host and path; start_app must arrive
		// there after this call.
		WebLogger.getInstance().sendLogsToServer();

		String path = "/logs.example/q.php";
		assertTrue("start_app", AppRun.until(() -> StubServer.received(path).toString().contains("start_app"), 10000));
		String first = StubServer.received(path).get(0);
		assertTrue(first.contains("cmsid=pinkfongtv_android_googlemarket"));

		// A later Analytics call must reach the same log server path.
		Analytics.getInstance().logKidsLock("y");
		assertTrue("kidslock", AppRun.until(() -> StubServer.received(path).toString().contains("kidslock"), 10000));
	}
}
