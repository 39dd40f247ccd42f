package kr.co.sysavan.pinkfongtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.exception.Purchase;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmFlag;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.subscription.PurchaseRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel list and the bundle list stored through the transactions the cover screen runs,
 * read back through the queries of the screens (the build is WORLDWIDE, so tabs are "_global"),
 * the downloaded-episodes history and the channel entitlements set from the tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTransactionsTest {

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final TicketManager tickets = TicketManager.getInstance();

	@Test
	public void listsAreReadBackAsTheScreensQueryThem() throws Exception {
		// Stores both lists through the cover screen's transactions.
		Stored.lists(Stored.serverFile("tab_channels.json"), Stored.serverFile("bundles.json"));

		Realm realm = Realm.getDefaultInstance();
		// TabFragment.loadChannels: the channels of tab "ani"
		RealmResults<RealmVideo> channels = realm.where(Channel.class).equalTo("uid", "ani_global").findFirst()
				.getChannels().where().findAll();
		// ids() reads getSortOrder, which here holds the channel ids 201 and 202.
		assertEquals(Arrays.asList(201, 202), ids(channels));
		assertEquals("Ani Classics", channels.get(1).getAuthor());
		// TabFragment.loadBundles: the bundles of channel 202 by its links' ids, last link first
		List<String> bundles = new ArrayList<>();
		// From the last link down, so "Ani Classics Extras" comes before "Ani Classics".
		for (int i = channels.get(1).getSegments().size() - 1; i >= 0; i--) {
			// getLevel holds the bundle id that is matched against RealmCategory's id.
			int level = channels.get(1).getSegments().get(i).getLevel();
			bundles.add(realm.where(RealmCategory.class).equalTo("id", level).findFirst().getTitle());
		}
		assertEquals(Arrays.asList("Ani Classics Extras", "Ani Classics"), bundles);
		// the episodes of a bundle, in list order, and one found by uuid as the player finds it
		RealmCategory bundle = realm.where(RealmCategory.class).equalTo("id", 1001).findFirst();
		List<String> uuids = new ArrayList<>();
		for (RealmMedia episode : bundle.getItems()) {
			uuids.add(episode.getUuid());
		}
		assertEquals(Arrays.asList("ep-1001-01", "ep-1001-02", "ep-1001-03"), uuids);
		assertEquals("Animal Songs 2", realm.where(RealmMedia.class).equalTo("uuid", "ep-1001-02").findFirst().getTitle());
		// MainActivity.playIndexedItem: the bundle's link flag and the channel that links it
		assertFalse(realm.where(RealmFlag.class).equalTo("id", 2004).findFirst().isEnabled());
		// Queries through the link list: the channel whose bundles include 2004.
		assertEquals(202, realm.where(RealmVideo.class).equalTo("bundles.id", 2004).findFirst().getSortOrder());
		// AnalyticsHelper: the tab of a channel
		assertEquals("pinkfong_ko", realm.where(Channel.class).equalTo("channels.id", 101).findFirst().getUid());
		realm.close();
	}

	@Test
	public void newListsReplaceStoredRowsByPrimaryKey() throws Exception {
		Stored.lists(Stored.serverFile("tab_channels.json"), Stored.serverFile("bundles.json"));
		Realm realm = Realm.getDefaultInstance();
		// channel 201 is in the lists of ani_ko and ani_global: stored once
		assertEquals(1, realm.where(RealmVideo.class).equalTo("id", 201).findAll().size());
		realm.close();

		// One tab with one channel, whose one bundle 2001 is not playable, and a bundle list of
		// 2001 only.
		Stored.lists("{\"tab_channels\":[{\"id\":3,\"name\":\"Animation\",\"uid\":\"ani_global\",\"channels\":"
						+ "[{\"id\":201,\"name\":\"Ani Friends 2\",\"bundles\":[{\"id\":2001,\"playable\":false}]}]}]}",
				"{\"2001\":{\"episodes\":[{\"id\":20011,\"uuid\":\"ep-2001-01\",\"images\":null,\"title\":\"New 1\"}],\"title\":\"Season 2\"}}");

		realm = Realm.getDefaultInstance();
		// Stored rows are replaced, not merged: the first lists' other tabs are gone.
		assertEquals(1, realm.where(Channel.class).findAll().size());
		RealmResults<RealmVideo> show = realm.where(RealmVideo.class).equalTo("id", 201).findAll();
		assertEquals(1, show.size());
		assertEquals("Ani Friends 2", show.get(0).getAuthor());
		assertEquals(1, show.get(0).getSegments().size());
		RealmResults<RealmFlag> flag = realm.where(RealmFlag.class).equalTo("id", 2001).findAll();
		assertEquals(1, flag.size());
		// playable false leaves the bundle's flag disabled.
		assertFalse(flag.get(0).isEnabled());
		assertEquals(1, realm.where(RealmCategory.class).findAll().size());
		// Bundle 2002 from the first lists is gone.
		assertNull(realm.where(RealmCategory.class).equalTo("id", 2002).findFirst());
		RealmCategory bundle = realm.where(RealmCategory.class).equalTo("id", 2001).findFirst();
		assertEquals("Season 2", bundle.getTitle());
		assertEquals(1, bundle.getItems().size());
		RealmResults<RealmMedia> episode = realm.where(RealmMedia.class).equalTo("uuid", "ep-2001-01").findAll();
		assertEquals(1, episode.size());
		assertEquals("New 1", episode.get(0).getTitle());
		realm.close();
	}

	/** The downloaded-episodes history: rebuilt from the files at start, then kept by each download. */
	@Test
	public void downloadHistoryFollowsTogglesAndRemovals() throws Exception {
		Stored.lists(Stored.serverFile("tab_channels.json"), Stored.serverFile("bundles.json"));
		Stored.download("ep-2001-01", new byte[100]);
		// A file that names no episode is not counted: the total stays 100.
		Stored.download("not-an-episode", new byte[7]);

		// Rebuilds the history and total from the files on disk.
		tickets.resetDownloads();
		assertEquals(100, tickets.getDownloadedSize());
		assertEquals(Arrays.asList("ep-2001-01"), Stored.history());

		Stored.download("ep-2002-01", new byte[50]);
		// Adds the episode at the end: 100 + 50 = 150.
		tickets.toggleItem("ep-2002-01");
		assertEquals(150, tickets.getDownloadedSize());
		assertEquals(Arrays.asList("ep-2001-01", "ep-2002-01"), Stored.history());
		// toggling a queued episode moves it to the end and keeps the total
		tickets.toggleItem("ep-2001-01");
		assertEquals(150, tickets.getDownloadedSize());
		assertEquals(Arrays.asList("ep-2002-01", "ep-2001-01"), Stored.history());

		// short of storage, the oldest one goes, with its file
		tickets.removeFirstItem();
		// 150 − 50 = 100 once ep-2002-01 is removed.
		assertEquals(100, tickets.getDownloadedSize());
		assertEquals(Arrays.asList("ep-2001-01"), Stored.history());
		assertFalse(NpkDownload.create("ep-2002-01").fileExists());

		tickets.removeItem("ep-2001-01");
		assertEquals(0, tickets.getDownloadedSize());
		Realm realm = Realm.getDefaultInstance();
		// After the last removal the total is 0 and the episode is out of the queue.
		assertFalse(tickets.isInQueue(realm.where(RealmMedia.class).equalTo("uuid", "ep-2001-01").findFirst()));
		realm.close();
	}

	/** A valid purchase enables its tabs' channels; an expired one or a clock set back does not. */
	@Test
	public void ticketsSetChannelEntitlements() throws Exception {
		Stored.lists(Stored.serverFile("tab_channels.json"), Stored.serverFile("bundles.json"));
		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(new UpdateChannelTransaction(tickets, true, true, true, true, true));
		realm.close();
		long now = System.currentTimeMillis();
		// The ani ticket runs from a day ago to 30 days ahead; the pinkfong one ran out yesterday.
		tickets.tickets = new Ticket[] {
				ticket("ticket_animation", "iap.ani", "ani", now - DAY, now + 30 * DAY),
				ticket("ticket_pinkfong", "iap.pinkfong", "pinkfong", now - 40 * DAY, now - DAY) };

		tickets.applyChannelFlags();
		// The ani ticket enables ani in both regions. The expired pinkfong ticket enables neither.
		// step1 has no ticket.
		assertEquals(Arrays.asList(true, true, false, false, false),
				enabled("ani_ko", "ani_global", "pinkfong_ko", "pinkfong_global", "step1_ko"));

		// A reference time a day ahead of now reads as a clock set back, so even the valid ticket
		// enables nothing.
		AppUtils.putLongPref("referenceTime", System.currentTimeMillis() + DAY);
		tickets.applyChannelFlags();
		assertEquals(Arrays.asList(false, false), enabled("ani_ko", "ani_global"));
	}

	// ---- helpers

	private static List<Integer> ids(List<RealmVideo> channels) {
		List<Integer> ids = new ArrayList<>();
		for (RealmVideo channel : channels) {
			ids.add(channel.getSortOrder());
		}
		return ids;
	}

	/** A ticket of the patch JSON whose store purchase was recorded as the billing flow records it. */
	private static Ticket ticket(String id, String iapId, String tab, long from, long until) throws Exception {
		JSONObject purchase = new JSONObject().put("orderId", "GPA." + iapId).put("productId", iapId)
				.put("purchaseTime", from).put("kind", "new").put("autoRenewing", true)
				.put("initiationTimestampMsec", from).put("validUntilTimestampMsec", until);
		// The purchase is recorded under the same iapId that the ticket names in
		// iap_id_googleplay.
		PurchaseRecord.load(iapId).update(id, new PurchaseRecord(new Purchase(purchase.toString())));
		return new Ticket(new JSONObject().put("ticket_id", id).put("name", id).put("iap_id_googleplay", iapId)
				.put("include_tab", new org.json.JSONArray().put(tab))
				.put("dialog_img", new JSONObject().put("url", "").put("checksum", ""))
				.put("img", new JSONObject().put("url", "").put("checksum", "")).put("img_size", "1,1"));
	}

	private static List<Boolean> enabled(String... uids) {
		Realm realm = Realm.getDefaultInstance();
		List<Boolean> enabled = new ArrayList<>();
		for (String uid : uids) {
			enabled.add(realm.where(Channel.class).equalTo("uid", uid).findFirst().isEnabled());
		}
		realm.close();
		return enabled;
	}
}
