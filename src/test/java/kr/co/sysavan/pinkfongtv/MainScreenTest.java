package kr.co.sysavan.pinkfongtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.stub.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen on the lists the cover screen stored from the stand-in server (the world-wide
 * build: tabs ani, pinkfong, an empty one and parent): tabs, channel column, content tiles and
 * the recent tab and channel kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MainScreenTest {

	@Rule
	public final Screens screens = new Screens();
	private MainActivity main;

	/** The walkthrough was seen before, so the cover goes on to the main screen. */
	@Before
	public void walkThroughSeen() {
		// Set before each test, so the cover skips the walkthrough.
		AppUtils.putBooleanPref("showWalkThrough", false);
	}

	@Test
	public void showsTheRegionsTabsATabsChannelsAndAChannelsTiles() throws Exception {
		start();
		List<String> tags = new ArrayList<>();
		for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
			tags.add((String) main.pagerAdapter.getTabView(i).getTag());
		}
		// The empty tab carries the tag "unknown".
		assertEquals(Arrays.asList("ani", "pinkfong", "unknown", "parent"), tags);
		assertEquals(0, pager().getCurrentItem());
		assertEquals(Arrays.asList("Ani Friends", "Ani Classics"), shown(list("ani", R.id.rv_channel_list)));

		// Position 1 is the second channel, "Ani Classics".
		channelRow("ani", 1).performClick();
		// Gives the channel's tiles time to load.
		AppRun.run(500);
		// headers, tiles (number, title) and the channel's copyright line; the extra is a trailer
		assertEquals(Arrays.asList("Ani Classics", "Ep. 1", "Ani Classics 1", "Ep. 2", "Ani Classics 2",
				"Ani Classics Extras", "Trailer", "(c) Example Studio"), shown(list("ani", R.id.rv_bundle_list)));

		selectTab("pinkfong");
		assertEquals(1, pager().getCurrentItem());
		assertEquals(Arrays.asList("Kids Songs"), shown(list("pinkfong", R.id.rv_channel_list)));
		// song and story tiles show their pictures only
		assertEquals(Arrays.asList("Animal Songs", "Bedtime Stories", "(c) Example Studio"), shown(list("pinkfong", R.id.rv_bundle_list)));
	}

	@Test
	public void theRecentTabAndChannelAreShownOnTheNextStart() throws Exception {
		start();
		channelRow("ani", 1).performClick();
		selectTab("pinkfong");
		// Closing ends this start; the next start must read the kept tab and channel.
		screens.close();

		start();
		assertEquals(1, pager().getCurrentItem());
		// In order, not equal: only the chosen channel's bundles are checked, with other rows
		// between them allowed.
		assertInOrder(shown(list("ani", R.id.rv_bundle_list)), "Ani Classics", "Ani Classics Extras");
	}

	@Test
	public void theShownChannelsMusicPlaysOnceLoadedAndAgainWhenTheAppIsStartedAnew() throws Exception {
		start();
		assertEquals(StubServer.baseUrl() + "/media.example/bgm/201.m4a", music());

		// leaving closes the main screen, which releases the player; the process lives on
		screens.close();
		assertNull(music());
		// The launcher intent, not the cover's, since the process and the music player live on.
		assertNotNull(screens.runUntil(Screens.launcher(), MainActivity.class));
		AppRun.run(500);
		assertEquals(StubServer.baseUrl() + "/media.example/bgm/201.m4a", music());
	}

	/** What the background music player plays; null while it plays nothing. */
	private static String music() {
		// A private field read by reflection; null before any music was set up.
		MediaPlayer player = ReflectionHelpers.getField(AudioPlayer.getInstance(), "mediaPlayer");
		return player == null || !player.isPlaying() ? null
				: ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
	}

	/** Runs the cover screen, which stores the served lists, until the main screen stays. */
	private void start() throws Exception {
		main = screens.runUntil(new Intent(RuntimeEnvironment.getApplication(), CoverActivity.class), MainActivity.class);
		assertNotNull("the main screen was not reached", main);
		AppRun.run(500);
	}

	private ViewPager pager() {
		return (ViewPager) main.findViewById(R.id.pager);
	}

	private void selectTab(String tag) throws Exception {
		for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
			if (tag.equals(main.pagerAdapter.getTabView(i).getTag())) {
				((View) main.pagerAdapter.getTabView(i).getParent()).performClick();
			}
		}
		AppRun.run(500);
	}

	private RecyclerView list(String tag, int id) {
		for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
			if (tag.equals(main.pagerAdapter.getTabView(i).getTag())) {
				// The tab's fragment view must already exist, which the pager gives for its
				// created pages.
				return (RecyclerView) main.pagerAdapter.getFragments().get(i).getView().findViewById(id);
			}
		}
		throw new AssertionError("no tab " + tag);
	}

	private View channelRow(String tag, int position) throws Exception {
		RecyclerView channels = list(tag, R.id.rv_channel_list);
		// Scrolled first, since findViewHolderForAdapterPosition returns null for a row not laid
		// out.
		channels.scrollToPosition(position);
		AppRun.run(100);
		return channels.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The texts of a list's rows, row by row, scrolled into view one after another. */
	private static List<String> shown(RecyclerView list) throws Exception {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			AppRun.run(100);
			RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
			// Rows still not laid out after the scroll are skipped.
			if (row != null) {
				texts(row.itemView, texts);
			}
		}
		return texts;
	}

	private static void texts(View view, List<String> out) {
		// A hidden view and all its children are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews with no text are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void assertInOrder(List<String> texts, String... expected) {
		int at = 0;
		for (String text : texts) {
			// A subsequence match: texts [A, x, B] with expected A, B end with at = 2, which
			// passes.
			if (at < expected.length && text.equals(expected[at])) {
				at++;
			}
		}
		// min keeps the index in range once all are found (at = expected.length); otherwise the
		// message names the first one missing.
		assertTrue(expected[Math.min(at, expected.length - 1)] + " not shown in order in " + texts, at == expected.length);
	}
}
