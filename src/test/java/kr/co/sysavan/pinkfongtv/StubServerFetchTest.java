package kr.co.sysavan.pinkfongtv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.pinkfongtv.media.EpisodeFile;
import kr.co.sysavan.pinkfongtv.media.EpisodeFileSelector;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.network.JsonRequest;
import kr.co.sysavan.pinkfongtv.network.RequestManager;
import kr.co.sysavan.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own request code against the running stand-in server (TestBaseApplication started it,
 * which turned the stub.server setting on): the cover screen's channel-list step through Volley,
 * and the player's signed-URL request followed by a tail range of the episode package with the
 * downloader's OkHttp client.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerFetchTest {

	/**
	 * Message codes the handler received, in order.
	 */
	private final List<Integer> steps = new ArrayList<>();
	private CoverActivity cover;

	@Before
	public void setUp() {
		// With no stored hash, the hash check below can only pass if this run stored the list's
		// id.
		AppUtils.putStringPref("tab_channels_hash", "");
	}

	@After
	public void tearDown() {
		if (cover != null) {
			// This test opened the Realm itself (not the activity), so it also closes it.
			cover.realm.close();
		}
	}

	@Test
	public void coverStepFetchesTheChannelListAndStoresTheServedTabs() throws Exception {
		// Built but never created: get() without setup skips onCreate, so the fields the step
		// needs are set by hand.
		cover = Robolectric.buildActivity(CoverActivity.class).get();
		cover.realm = Realm.getDefaultInstance();
		// the list data names the channel list at the stand-in; the part after "_" is its id
		cover.tabChannelsJson = StubServer.baseUrl() + "/fs.vendor.example/app/16/tab_channels_c0ffee.json";
		CoverHandler handler = new CoverHandler() {
			@Override
			protected void dispatch(Message msg) {
				// Every message is recorded, but only 5 runs the real step; 4 is recorded and
				// dropped, so the run stops after one channel step.
				steps.add(msg.what);
				if (msg.what == 5) {
					super.dispatch(msg);
				}
			}
		};
		handler.attachActivity(cover);
		// Static, so the app's callbacks post to this handler; TestBaseApplication sets it back to
		// null for the next test.
		CoverActivity.handler = handler;

		handler.sendMessage(handler.obtainMessage(5)); // MSG_CHANNELS_CHANGED
		// Two messages are expected: 5 and the one it leads to. Volley answers on its own threads,
		// hence the 10 s wait.
		assertTrue(AppRun.until(() -> steps.size() == 2, 10000));

		assertEquals(Arrays.asList(5, 4), steps); // then MSG_TICKETS_LOADED: compare hashes again
		assertEquals("c0ffee", AppUtils.getStringPref("tab_channels_hash", ""));
		List<String> tabs = new ArrayList<>();
		for (Channel tab : cover.realm.where(Channel.class).findAll()) {
			tabs.add(tab.getUid());
		}
		assertEquals(Arrays.asList("ani_ko", "pinkfong_ko", "ani_global", "pinkfong_global", "step1_ko"), tabs);
		// the URLs in the served list lead back to the stand-in
		assertEquals(StubServer.baseUrl() + "/media.example/bgm/201.m4a",
				cover.realm.where(RealmVideo.class).equalTo("id", 201).findFirst().getDescription());
	}

	@Test
	public void signedUrlThenTailRangeOfTheEpisodePackage() throws Exception {
		// The endpoint URL is built from the stub.server setting the server turned on at start.
		NpkDownload download = NpkDownload.create("ep-1001-02");
		// the setting: the fixed endpoint URL now points at the stand-in
		assertEquals(StubServer.baseUrl() + "/media.example/episode/url/?uid=ep-1001-02", download.episodeUrl);

		// as TvPlayerActivity.requestMovieUrl asks for the signed URL
		AtomicReference<Object> answer = new AtomicReference<>();
		// One callback serves both success and error, so answer holds either a JSONObject or an
		// error; the instanceof check tells which and prints it on failure.
		RequestManager.getInstance().addToRequestQueue(new JsonRequest(download.episodeUrl, answer::set, answer::set));
		assertTrue(AppRun.until(() -> answer.get() != null, 10000));
		assertTrue(String.valueOf(answer.get()), answer.get() instanceof JSONObject);
		EpisodeFile file = EpisodeFileSelector.getInstance()
				.pickFile(EpisodeFileSelector.getInstance().parseEpisodeFiles((JSONObject) answer.get()));
		assertNotNull(file);

		// an open-ended tail range, as NpkDownloader.requestLastPart2 asks for it, with its client
		Field client = NpkDownloader.class.getDeclaredField("httpClient");
		// Private static field, so it is read with get(null).
		client.setAccessible(true);
		byte[] pkg = StubServer.episodePackage();
		// For a 1000-byte package the offset is 500: the request asks for "bytes=500-" and expects
		// "bytes 500-999/1000" with 500 bytes of body.
		int offset = pkg.length / 2;
		Response response = ((OkHttpClient) client.get(null)).newCall(new Request.Builder().url(file.url)
				.header("Range", "bytes=" + offset + "-").build()).execute();

		// 206, not 200 with the whole body, so the server honoured the range.
		assertEquals(206, response.code());
		assertEquals("bytes " + offset + "-" + (pkg.length - 1) + "/" + pkg.length, response.header("Content-Range"));
		assertArrayEquals(Arrays.copyOfRange(pkg, offset, pkg.length), response.body().bytes());
	}
}
