/*
 * Sends screen views, events, timings and e-commerce hits to Google Analytics through one static
 * Tracker shared by every call. initialize must run first to create that tracker with
 * advertising-id collection on; every send method dereferences it, so calling one earlier throws
 * NullPointerException. Most event methods set a screen name on the tracker, send one hit, then
 * reset the name to null so it does not stick to later hits. The non-QR movie start and stop
 * methods and the QR stop method read rows from the default Realm to build their hits, and send
 * nothing when a row is missing.
 */
package kr.co.sysavan.pinkfongtv;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.exception.Purchase;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;

@SuppressWarnings("WeakerAccess")
public class AnalyticsHelper {

	/**
	 * Static, so the tracker built by initialize serves the single instance; it stays null until
	 * initialize runs.
	 */
	private static Tracker tracker;

	/**
	 * Created eagerly; with the private constructor below, this is the only instance.
	 */
	private static AnalyticsHelper instance = new AnalyticsHelper();

	public static AnalyticsHelper getInstance() {
		return instance;
	}

	private AnalyticsHelper() {

	}

	/**
	 * Builds the tracker for the given tracking key from the app-wide GoogleAnalytics object;
	 * calling it again replaces the tracker for all later hits.
	 */
	public static void initialize(Application app, String key) {
		GoogleAnalytics am = GoogleAnalytics.getInstance(app);
		tracker = am.newTracker(key);
		tracker.enableAdvertisingIdCollection(true);
	}

	/**
	 * The name applies to this one hit only and is cleared afterwards, so a later hit that sets no
	 * name of its own does not inherit it.
	 */
	private void sendScreenView(String name) {
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		tracker.setScreenName(null);
	}

	// 인트로 화면
	public void sendIntroScreenView() {
		sendScreenView("Intro");
	}

	// 첫화면
	public void sendCoverScreenView() {
		sendScreenView("Cover");
	}

	// 메인 화면
	public void sendMainScreenView() {
		sendScreenView("Main");
	}

	// 영상 선택 화면
	public void sendMovieScreenView() {
		sendScreenView("Movie");
	}

	// 부모 설정 화면
	public void sendParentScreenView() {
		sendScreenView("Parent");
	}

	// QR 스캔 카메라 뷰
	public void sendQrCameraScreenView() {
		sendScreenView("QRCamera");
	}

	// 채널 이동
	public void sendChannelMoveEvent(String channelCode, String screen) {
		// The screen name joins a fixed prefix and the channel code, e.g. code "A1" gives
		// "Main-A1"; the screen argument becomes the event label.
		tracker.setScreenName("Main-" + channelCode);
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Channel")
				.setAction("move")
				.setLabel(screen)
				.build()
		);
		tracker.setScreenName(null);
	}

	// 배너 클릭
	public void sendBannerClickEvent(String channelCode, String bannerName, String appCode) {
		// The category carries the banner name, e.g. "top" gives "Banner-top", and the label
		// carries the app code.
		tracker.setScreenName("Main-" + channelCode);
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Banner-" + bannerName)
				.setAction("click")
				.setLabel(appCode)
				.build()
		);
		tracker.setScreenName(null);
	}

	// 영상 시작
	public void sendMovieStartEvent(int videoId, int categoryId, int mediaId) {
		// Each call opens its own Realm reference and closes it at the end; the getters below must
		// run before close, because managed objects cannot be read after their Realm is closed.
		Realm realm = Realm.getDefaultInstance();
		RealmVideo video = realm.where(RealmVideo.class).equalTo("id", videoId).findFirst();
		RealmCategory category = realm.where(RealmCategory.class).equalTo("id", categoryId).findFirst();
		RealmMedia media = realm.where(RealmMedia.class).equalTo("id", mediaId).findFirst();
		// Nothing is sent unless all three ids match rows; a missing row silently drops the hit.
		if (video != null && category != null && media != null) {
			String videoName = video.getAuthor();
			String categoryTitle = category.getTitle();
			String episodeNumber = media.getEpisodeNumber();
			String title = media.getTitle();
			tracker.setScreenName("MoviePlayer-" + videoName);
			// E.g. author "X", category title "Y", episode "3" and media title "Z" give category
			// "Movie-X_Y" and label "3_Z".
			tracker.send(new HitBuilders.EventBuilder()
					.setCategory("Movie-" + videoName + "_" + categoryTitle)
					.setAction("start")
					.setLabel(episodeNumber + "_" + title)
					.build()
			);
			tracker.setScreenName(null);
		}
		realm.close();
	}

	// 영상 종료
	public void sendMovieStopEvent(int channelId, int categoryId, int mediaId, long duration) {
		Realm realm = Realm.getDefaultInstance();
		// The channel is matched through the id of its nested channels list, not through an id of
		// its own.
		Channel channel = realm.where(Channel.class).equalTo("channels.id", channelId).findFirst();
		RealmVideo video = realm.where(RealmVideo.class).equalTo("id", channelId).findFirst();
		RealmCategory category = realm.where(RealmCategory.class).equalTo("id", categoryId).findFirst();
		RealmMedia media = realm.where(RealmMedia.class).equalTo("id", mediaId).findFirst();
		if (channel != null && video != null && category != null && media != null) {
			String videoName = video.getAuthor();
			String categoryTitle = category.getTitle();
			String episodeNumber = media.getEpisodeNumber();
			String title = media.getTitle();

			String paidUser;
			// Promoted takes precedence over free; a media that is neither counts as "paid".
			if (media.isPromoted()) {
				paidUser = "promote";
			} else if (media.isFree()) {
				paidUser = "free";
			} else {
				paidUser = "paid";
			}

			// Setup tracker
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
					.setCategory("Movie-" + categoryTitle)
					.setAction("stop")
					.setLabel(episodeNumber + "_" + title)
					.setValue(duration);

			// An enabled channel marks the viewer as a subscriber and adds dimension 2 from the
			// stored recurringTransaction preference, which defaults to 0; otherwise dimension 1
			// is "free" and dimension 2 is left out. Dimension 4 carries the promote, free or paid
			// status in both branches.
			if (channel.isEnabled()) {
				tracker.setScreenName("MoviePlayer-" + videoName);
				String userType = "subscriber";
				String recurringTransaction = String.valueOf(AppUtils.getIntPref("recurringTransaction", 0));
				tracker.send(builder
						.setCustomDimension(1, userType)
						.setCustomDimension(2, recurringTransaction)
						.setCustomDimension(4, paidUser)
						.build());
				tracker.setScreenName(null);
			} else {
				tracker.setScreenName("MoviePlayer-" + videoName);
				String userType = "free";
				tracker.send(builder
						.setCustomDimension(1, userType)
						.setCustomDimension(4, paidUser)
						.build());
				tracker.setScreenName(null);
			}
		}
		realm.close();
	}

	// QR 스캔 성공
	public void sendQrScanEvent(String url) {
		tracker.setScreenName("QRCamera");
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("QRCode")
				.setAction("scan")
				.setLabel(url)
				.build()
		);
		tracker.setScreenName(null);
	}

	// QR 영상 시작
	public void sendQrMovieStartEvent(String videoId, String categoryId, String mediaId) {
		// No Realm lookup here: the raw ids are joined into the label, e.g. "7", "2" and "15" give
		// "7_2_15".
		tracker.setScreenName("MoviePlayer");
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Movie-QRCode")
				.setAction("start")
				.setLabel(videoId + "_" + categoryId + "_" + mediaId)
				.build()
		);
		tracker.setScreenName(null);
	}

	// QR 영상 종료
	public void sendQrMovieStopEvent(int channelId, int mediaId, String videoId, String categoryId, String languageCode, long duration) {
		Realm realm = Realm.getDefaultInstance();
		Channel channel = realm.where(Channel.class).equalTo("channels.id", channelId).findFirst();
		RealmMedia media = realm.where(RealmMedia.class).equalTo("id", mediaId).findFirst();
		// As in sendMovieStopEvent, nothing is sent unless both are found.
		if (channel == null || media == null) {
			realm.close();
			return;
		}
		String paidUser;
		if (media.isPromoted()) {
			paidUser = "promote";
		} else if (media.isFree()) {
			paidUser = "free";
		} else {
			paidUser = "paid";
		}
		// Send event
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
				.setCategory("Movie-QRCode")
				.setAction("stop")
				.setLabel(videoId + "_" + categoryId + "_" + languageCode)
				.setValue(duration);

		// Same subscriber and free split of the custom dimensions as in sendMovieStopEvent.
		if (channel.isEnabled()) {
			tracker.setScreenName("MoviePlayer");
			String userType = "subscriber";
			String recurringTransaction = String.valueOf(AppUtils.getIntPref("recurringTransaction", 0));
			tracker.send(builder
					.setCustomDimension(1, userType)
					.setCustomDimension(2, recurringTransaction)
					.setCustomDimension(4, paidUser)
					.build());
			tracker.setScreenName(null);
		} else {
			tracker.setScreenName("MoviePlayer");
			String userType = "free";
			tracker.send(builder
					.setCustomDimension(1, userType)
					.setCustomDimension(4, paidUser)
					.build());
			tracker.setScreenName(null);
		}

		// Close realm
		realm.close();
	}

	// 팝업 클릭
	public void sendPopupClickEvent(String screen) {
		// No screen name is set here, so the hit carries whatever name the tracker holds at that
		// moment.
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Popup")
				.setAction("click")
				.setLabel(screen)
				.build()
		);
	}

	// 구매 클릭
	@SuppressWarnings("UnusedDeclaration")
	public void sendPurchaseClickEvent(String itemId) {
		tracker.setScreenName("Parent");
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Purchase")
				.setAction("click")
				.setLabel(itemId)
				.build()
		);
		tracker.setScreenName(null);
	}

	// 결제복원 클릭
	@SuppressWarnings("UnusedDeclaration")
	public void sendRestoreClickEvent() {
		tracker.setScreenName("Parent");
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Restore")
				.setAction("click")
				.build()
		);
		tracker.setScreenName(null);
	}

	// 버튼 클릭
	@SuppressWarnings("UnusedDeclaration")
	public void sendButtonClickEvent(String start_event) {
		tracker.setScreenName("Parent");
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Button")
				.setAction("click")
				.setLabel(start_event)
				.build()
		);
		tracker.setScreenName(null);
	}

	// 패처 로딩 시간
	public void sendPatcherTimingEvent(long value) {
		// The caller's value passes through unchanged as the timing; the variable names what was
		// loaded.
		tracker.send(new HitBuilders.TimingBuilder()
				.setCategory("Resource")
				.setValue(value)
				.setVariable("patcher")
				.setLabel("load")
				.build()
		);
	}

	// 영상 로딩 시간
	public void sendMovieTimingEvent(long value) {
		tracker.send(new HitBuilders.TimingBuilder()
				.setCategory("Resource")
				.setValue(value)
				.setVariable("movie")
				.setLabel("load")
				.build()
		);
	}

	/**
	 * Does nothing unless both arguments are non-null. One unit is recorded, so revenue equals the
	 * unit price: e.g. a price of "2.5" yields price and revenue 2.5 with zero tax and shipping,
	 * and the order id of the purchase becomes the transaction id.
	 */
	public void sendPurchaseEvent(Ticket ticket, Purchase purchase) {
		if (ticket != null && purchase != null) {
			// The price string must parse as a double, or NumberFormatException escapes. A ticket
			// has no category of its own; it is filed under "Ticket", the list of the impressions.
			double price = Double.parseDouble(ticket.getPrice());
			Product product = new Product()
					.setId(ticket.ticketId)
					.setName(ticket.name)
					.setCategory("Ticket")
					.setPrice(price)
					.setQuantity(1);

			ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
					.setTransactionId(purchase.getOrderId())
					.setTransactionAffiliation("Google Store")
					.setTransactionRevenue(price)
					.setTransactionTax(0.0)
					.setTransactionShipping(0.0);

			HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
					.addProduct(product)
					.setProductAction(productAction);

			// The product and purchase action travel on a screen view hit with no screen name set
			// here.
			tracker.send(builder.build());
		}
	}

	public void sendProductImpressionEvent(Ticket ticket) {
		if (ticket != null) {
			// As in sendPurchaseEvent, a price that does not parse throws NumberFormatException.
			double price = Double.parseDouble(ticket.getPrice());
			Product product = new Product()
					.setId(ticket.ticketId)
					.setName(ticket.name)
					.setCategory("Ticket")
					.setPrice(price)
					.setPosition(1)
					.setQuantity(1);

			// The impression goes into the list named "Ticket" at position 1; a null ticket sends
			// nothing.
			HitBuilders.ScreenViewBuilder productView = new HitBuilders.ScreenViewBuilder()
					.addImpression(product, "Ticket");

			tracker.send(productView.build());
		}
	}
}
