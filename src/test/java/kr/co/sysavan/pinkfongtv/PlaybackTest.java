/*
 * Plays episodes through the app's own screens under Robolectric. setUp gives every test 300 s
 * clips, a connected Wi-Fi network, mounted storage with write permission and the stored state,
 * before tapTile opens MainActivity through Screens, clicks a shown ItemView and runs the
 * TvPlayerActivity it starts. Tests wait with AppRun.until for the player's Play state. They then
 * compare its MediaPlayer's data source with the URL the local web server builds for the episode's
 * movie, or read history, Realm and TicketManager. The DownloadManager singleton outlives each
 * test, so stopDownload ends any download still running.
 */
package kr.co.sysavan.pinkfongtv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.ui.item.ItemView;
import kr.co.sysavan.pinkfongtv.ui.popup.JumpDialog;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Playing an episode from the main screen: the tile tap starts the player, which downloads the
 * episode package from the stand-in server and hands MediaPlayer the local web server's URL of
 * the package's movie; the preview limit of a non-subscriber; prev/next; deleting a download.
 * The main screen is opened on the lists, tickets and parent info the cover screen keeps, on a
 * device on Wi-Fi with its storage mounted and allowed; clips last 300 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PlaybackTest {

	/**
	 * Closes every screen the test opened once it ends.
	 */
	@Rule
	public final Screens screens = new Screens();
	/**
	 * Set by openMain.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// 300,000 ms clips; the preview limit checked below is 20% of that, 60 s.
		TestBaseApplication.clips(300000);
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A connected Wi-Fi network, so the player downloads the package.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		Stored.asTheCoverStoresIt();
	}

	/** A download still running would go on into the next test's files. */
	@After
	public void stopDownload() {
		if (DownloadManager.getInstance().getCurrentId() != null) {
			DownloadManager.getInstance().stopDownload(DownloadManager.getInstance().getCurrentId());
		}
	}

	@Test
	public void tileTapPlaysTheEpisodeFromTheLocalServer() throws Exception {
		TvPlayerActivity activity = tapTile(0);
		assertEquals(2001, activity.getIntent().getIntExtra("bd", 0));
		assertEquals(201, activity.getIntent().getIntExtra("ch", 0));
		// The default here is true, so a false result proves the intent sets the extra to false.
		assertFalse(activity.getIntent().getBooleanExtra("isSubscribed", true));

		assertTrue(AppRun.until(() -> activity.getLoadState() == LoadState.Play, 30000));
		int port = WebServerManager.getInstance().getServer().getPort();
		// The local server's port is at least 18080.
		assertTrue(port >= 18080);
		String url = "http://127.0.0.1:" + port + "/ep-2001-01.npk@movie.mp4";
		assertEquals(DataSource.toDataSource(url), shadowOf(activity.mediaPlayer).getDataSource());
		assertTrue(shadowOf(activity.mediaPlayer).isReallyPlaying());
		// The stub server logged the request for the episode's URL by uid.
		assertTrue(StubServer.requests().contains("GET /media.example/episode/url/?uid=ep-2001-01"));

		// what MediaPlayer asks the local server for: a range of the movie
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Bytes 100 to 299 inclusive are 200 bytes, answered with 206 Partial Content;
		// copyOfRange(movie, 100, 300) takes the same 200 bytes, as its end is exclusive.
		connection.setRequestProperty("Range", "bytes=100-299");
		assertEquals(206, connection.getResponseCode());
		assertTrue(connection.getHeaderField("Content-Range").startsWith("bytes 100-299/"));
		byte[] movie = Files.readAllBytes(Paths.get("stubs/server-data/movie.mp4"));
		try (InputStream in = connection.getInputStream()) {
			assertArrayEquals(Arrays.copyOfRange(movie, 100, 300), in.readAllBytes());
		}

		// a free episode is kept once downloaded
		assertTrue(AppRun.until(() -> !Stored.history().isEmpty(), 30000));
		assertEquals(Arrays.asList("ep-2001-01"), Stored.history());
		// A free episode stays in history and counts as downloaded once the download ends.
		assertTrue(TicketManager.getInstance().isDownloaded(episode("ep-2001-01")));
	}

	@Test
	public void episodeBelowTheStartMarkPlaysOnceDownloaded() throws Exception {
		// The episode's movie is made 204,800 bytes (200 * 1024), and the player must still reach
		// Play.
		StubServer.setEpisodeMovieSize(200 * 1024);
		TvPlayerActivity activity = tapTile(0);

		assertTrue(AppRun.until(() -> activity.getLoadState() == LoadState.Play, 30000));
		assertTrue(playing(activity, "ep-2001-01"));
	}

	@Test
	public void previewDownloadStopsAtThirtyPercentAndEndsWithTheNotice() throws Exception {
		TvPlayerActivity activity = tapTile(1);
		List<long[]> progress = new ArrayList<>();
		List<DownloadStatus> states = new ArrayList<>();
		// Records each status and then forwards it to the player, which still needs the updates to
		// react to the stop.
		DownloadManager.getInstance().setListener((uuid, state, complete, total) -> {
			states.add(state);
			progress.add(new long[] {complete, total});
			activity.onDownloadStatus(uuid, state, complete, total);
		});

		assertTrue(AppRun.until(() -> activity.getLoadState() == LoadState.Play, 30000));
		assertTrue(playing(activity, "ep-2001-02"));
		// Waits until no download is current, meaning the preview download has stopped.
		assertTrue(AppRun.until(() -> DownloadManager.getInstance().getCurrentId() == null, 30000));
		long[] last = progress.get(progress.size() - 1);
		// Integer form of 30% < complete/total < 35%: with total 1000 and complete 320, 32,000
		// lies between 30,000 and 35,000; the message shows the truncated percentage.
		assertTrue(last[0] * 100 / last[1] + "%", last[0] * 100 > last[1] * 30 && last[0] * 100 < last[1] * 35);
		assertFalse(states.contains(DownloadStatus.DownloadOk));
		// a stopped download keeps no part of the package
		assertTrue(AppRun.until(() -> !NpkDownload.create("ep-2001-02").fileExists(), 10000));
		assertTrue(Stored.history().isEmpty());

		// 20% of the 300 s clip: after 60 s the notice pauses the preview
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_preview_alert).getVisibility());
		// 61 s passes the 60 s limit, so the notice dialog shows and playback is paused.
		AppRun.run(61000);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof JumpDialog && notice.isShowing());
		assertFalse(activity.mediaPlayer.isPlaying());

		// its button closes the player with result 4, and the main screen opens the parent tab
		notice.findViewById(R.id.iv_popup_ok).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(4, shadowOf(activity).getResultCode());
		// Screens hands the player's result to the main screen and resumes it; after 500 ms its
		// pager must show the tab tagged parent.
		MainActivity screen = screens.runUntil(null, MainActivity.class);
		AppRun.run(500);
		int tab = ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).getCurrentItem();
		assertEquals("parent", screen.pagerAdapter.getTabView(tab).getTag());
	}

	@Test
	public void afterNextThePreviewNoticeWaitsForThePlayingEpisodesOwnLimit() throws Exception {
		// Tile 0 is the free episode, so it plays past 60 s with no notice.
		TvPlayerActivity activity = tapTile(0);
		assertTrue(AppRun.until(() -> activity.getLoadState() == LoadState.Play, 30000));
		// the free episode plays past the 60 s that the next one may be previewed
		AppRun.run(61000);

		AppStart.tapControl(activity, R.id.rl_next);
		assertTrue(AppRun.until(() -> activity.getLoadState() == LoadState.Play && playing(activity, "ep-2001-02"), 30000));
		// Right after next, the 61 s already played on the free episode do not count toward the
		// new episode's limit; only 61 s more bring the notice.
		assertFalse(ShadowDialog.getLatestDialog() instanceof JumpDialog);
		AppRun.run(61000);
		assertTrue(ShadowDialog.getLatestDialog() instanceof JumpDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void prevAndNextMoveInThePlaylist() throws Exception {
		// Enables every channel, so the player starts with isSubscribed true (the default here is
		// false).
		subscribe();
		TvPlayerActivity activity = tapTile(0);
		assertTrue(activity.getIntent().getBooleanExtra("isSubscribed", false));
		assertTrue(AppRun.until(() -> activity.getLoadState() == LoadState.Play, 30000));

		AppStart.tapControl(activity, R.id.rl_next);
		assertTrue(AppRun.until(() -> activity.getLoadState() == LoadState.Play
				&& playing(activity, "ep-2001-02"), 30000));
		AppStart.tapControl(activity, R.id.rl_back);
		assertTrue(AppRun.until(() -> activity.getLoadState() == LoadState.Play
				&& playing(activity, "ep-2001-01"), 30000));
		// A second back on the first episode keeps it current and shows the first-song toast.
		AppStart.tapControl(activity, R.id.rl_back);
		AppRun.run(1000);
		assertEquals("ep-2001-01", PlaylistManager.getInstance().getCurrentUrl());
		assertEquals(activity.getString(R.string.play_noti_first_song), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressDeletesADownloadedEpisode() throws Exception {
		// a finished download of ep-2001-01, as the cover screen finds it at start
		File file = Stored.download("ep-2001-01", StubServer.episodePackage());
		// TicketManager's download state is reset, and history lists the stored package before the
		// main screen opens.
		TicketManager.getInstance().resetDownloads();
		assertEquals(Arrays.asList("ep-2001-01"), Stored.history());

		openMain();
		// Long-pressing the first shown tile asks for confirmation; its positive button deletes
		// the package file, empties history, sets the downloaded size to 0 and shows the
		// completion toast.
		AppStart.firstShown(main.getWindow().getDecorView(), ItemView.class).performLongClick();
		AppRun.run(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.run(100);

		assertFalse(file.exists());
		assertTrue(Stored.history().isEmpty());
		assertEquals(0, TicketManager.getInstance().getDownloadedSize());
		assertEquals(main.getString(R.string.initialize_episode_completed), ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers

	private void openMain() throws Exception {
		// Starts MainActivity directly, not through the launcher, then lets 2 s of app time pass.
		main = screens.runUntil(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
		AppRun.run(2000);
	}

	/** Opens the main screen, taps its n-th shown tile and opens the player it starts. */
	private TvPlayerActivity tapTile(int n) throws Exception {
		openMain();
		List<ItemView> tiles = new ArrayList<>();
		shownTiles(main.getWindow().getDecorView(), tiles);
		tiles.get(n).performClick();
		AppRun.run(100);
		// peek leaves the intent queued, so Screens, going on from the main screen, runs the
		// player it names.
		assertEquals(TvPlayerActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
		TvPlayerActivity player = screens.runUntil(null, TvPlayerActivity.class);
		AppStart.showSurfaces(player.getWindow().getDecorView());
		return player;
	}

	/**
	 * Depth-first in child order; a shown ItemView is collected without descending into it, and n
	 * in tapTile indexes this order.
	 */
	private static void shownTiles(View view, List<ItemView> out) {
		if (view instanceof ItemView && view.isShown()) {
			out.add((ItemView) view);
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				shownTiles(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Whether the player's MediaPlayer has the local server's URL of that episode's movie. */
	private static boolean playing(TvPlayerActivity activity, String uuid) {
		String url = WebServerManager.getInstance().buildUrl(uuid + ".npk", "movie.mp4");
		// false while the player has no MediaPlayer yet, so the polling lambdas can call it before
		// playback starts.
		return activity.mediaPlayer != null && shadowOf(activity.mediaPlayer).getDataSource().equals(DataSource.toDataSource(url));
	}

	/** What a valid ticket for every tab leaves: the channels enabled. */
	private static void subscribe() {
		Realm realm = Realm.getDefaultInstance();
		// The five true flags enable the channels of every tab in one Realm transaction.
		realm.executeTransaction(new UpdateChannelTransaction(TicketManager.getInstance(), true, true, true, true, true));
		realm.close();
	}

	private static RealmMedia episode(String uuid) {
		Realm realm = Realm.getDefaultInstance();
		// Finds the first RealmMedia with that uuid, or null.
		RealmMedia media = realm.where(RealmMedia.class).equalTo("uuid", uuid).findFirst();
		realm.close();
		return media;
	}
}
