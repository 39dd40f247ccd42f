/*
 * Drives the parent tab of the Korea build under Robolectric. Each test first calls openParentTab,
 * which sets the region, lets Screens follow the launcher to MainActivity, taps the parent tab and
 * keeps its view in page. The test then works the page's buttons and checks toasts, dialogs, Realm
 * channels and view visibility. Store flows go through runStore, which expects
 * SubscriptionHelperActivity to be the next started screen and lets Screens run it until the same
 * MainActivity is on top again. Coupon flows answer the coupon WebView by handing result links to
 * its WebViewClient; submit posts the page's form directly to read the redirect target.
 */
package kr.co.sysavan.pinkfongtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.realm.Realm;

import kr.co.sysavan.pinkfongtv.exception.BillingHelper;
import kr.co.sysavan.pinkfongtv.exception.Purchase;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionHelperActivity;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv.ui.ParentPageFragment;
import kr.co.sysavan.pinkfongtv.ui.SubscriptionInfoView;
import kr.co.sysavan.pinkfongtv.ui.popup.KidsLockDialog;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sscoupon.CouponDialog;
import kr.co.sysavan.sscoupon.CouponManager;
import kr.co.sysavan.sscoupon.SSCouponIdRes;
import kr.co.sysavan.sscoupon.SSCouponWebView;
import kr.co.sysavan.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The parent tab of the main screen, reached from the launcher as a person does. The Korea build
 * is used (its application sets AppConfig.appRegion to KOREA), as only there the parent page shows
 * its link row, the coupon button and the teacher-mode toggle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ParentPageTest {

	/**
	 * Product id that the ticket area's first child sends to the store, as the first test checks,
	 * and one of the SKUs a restored purchase can carry.
	 */
	private static final String TOTAL = "kr.co.sysavan.pinkfongtv.ticket.total";
	private static final String PINKFONG = "kr.co.sysavan.pinkfongtv.ticket.pinkfong";
	/**
	 * One day in milliseconds, as a long because of 24L, so 40 * DAY (3,456,000,000) does not
	 * overflow int.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Closes every activity the test opened, top first, once the test ends.
	 */
	@Rule
	public final Screens screens = new Screens();
	/**
	 * Both fields are set by openParentTab and are read by every helper that looks up views or
	 * tabs.
	 */
	private MainActivity main;
	private View page;

	@Test
	public void theKidsLockGuardsTheStoreAndABuyThroughItEndsUnpaid() throws Exception {
		openParentTab();
		// The first child of the ticket area is the ticket whose tap is guarded by the kids lock.
		View ticket = ((ViewGroup) page.findViewById(R.id.parent_page_ticket_area)).getChildAt(0);

		ticket.performClick();
		KidsLockDialog lock = (KidsLockDialog) ShadowDialog.getLatestDialog();
		// A wrong pick answers with the try-again toast.
		tap(lock, KidsLockDialog.OPTION_K);
		assertEquals(main.getString(R.string.kidslock_try_again), ShadowToast.getTextOfLatestToast());
		AppRun.run(2000);
		tap(lock, KidsLockDialog.OPTION_FONG);
		// A second wrong pick, 2 s later, shows try-later and closes the lock without starting any
		// screen.
		assertEquals(main.getString(R.string.kidslock_try_later), ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		ticket.performClick();
		lock = (KidsLockDialog) ShadowDialog.getLatestDialog();
		// The picks PIN, K, FONG in that order pass the lock and let the store start.
		tap(lock, KidsLockDialog.OPTION_PIN);
		tap(lock, KidsLockDialog.OPTION_K);
		tap(lock, KidsLockDialog.OPTION_FONG);
		assertFalse(lock.isShowing());
		Intent store = runStore();
		assertEquals(TOTAL, store.getStringExtra(SubscriptionManager.EXTRA_PRODUCT_ID));

		// The store run ends without a purchase, so the cancel toast shows, the ticket code is
		// still "f", ani_ko stays disabled and the ticket area stays visible.
		assertEquals(main.getString(R.string.inapp_subscribe_cancel), ShadowToast.getTextOfLatestToast());
		assertEquals("f", TicketManager.getInstance().buildTicketCode());
		assertFalse(channel("ani_ko").isEnabled());
		assertEquals(View.VISIBLE, page.findViewById(R.id.parent_page_ticket_area).getVisibility());
	}

	@Test
	public void restoreUnlocksTheChannelsOnlyForAStillValidPurchaseTheStoreHolds() throws Exception {
		openParentTab();
		long now = System.currentTimeMillis();

		// This purchase's valid-until time lies 10 days in the past, so restoring it must leave
		// the channels and ticket code unchanged.
		BillingHelper.addPurchase(purchase(PINKFONG, "GPA.1", now - 40 * DAY, now - 10 * DAY));
		page.findViewById(R.id.iv_pp_restore).performClick();
		runStore();
		assertFalse(channel("pinkfong_ko").isEnabled());
		assertEquals("f", TicketManager.getInstance().buildTicketCode());

		// This purchase runs from one day ago to 30 days ahead, so the restore enables both
		// channels, shows the subscription row and hides the ticket area.
		BillingHelper.addPurchase(purchase(TOTAL, "GPA.2", now - DAY, now + 30 * DAY));
		page.findViewById(R.id.iv_pp_restore).performClick();
		runStore();
		assertEquals(main.getString(R.string.restore_all_success), ShadowToast.getTextOfLatestToast());
		assertTrue(channel("ani_ko").isEnabled());
		assertTrue(channel("pinkfong_ko").isEnabled());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_pp_my_subscription).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.parent_page_ticket_area).getVisibility());

		// a later restore shows the purchase once still
		page.findViewById(R.id.iv_pp_restore).performClick();
		runStore();
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.rl_pp_my_subscription);
		// Both purchases are still held by BillingHelper after a third restore, yet only one
		// SubscriptionInfoView may be among the row's children.
		int shown = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			shown += rows.getChildAt(i) instanceof SubscriptionInfoView ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	@Test
	public void aCouponAppliedOnTheCouponPageIsStoredEncryptedAndReadBackAfterARestart() throws Exception {
		openParentTab();
		WebView web = openCouponPage();
		Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
		// Dropping the query leaves the coupon page's base URL; the query carries the partner and
		// the app's package name.
		assertEquals(StubServer.baseUrl() + "/coupon.example/sscoupon/", url.buildUpon().clearQuery().build().toString());
		assertEquals("sysavan", url.getQueryParameter("partner"));
		assertEquals(main.getPackageName(), url.getQueryParameter("appid"));

		pageSends(web, "sscoupon://applied?couponcode=ab12-cd34&itemid=gift_book&msg=ok");

		// CouponManager's static prefs field is read through reflection: exactly one entry, and
		// its values do not hold the item id in plain text.
		Map<String, ?> stored = ((SharedPreferences) ReflectionHelpers.getStaticField(CouponManager.class, "prefs")).getAll();
		assertEquals(1, stored.size());
		assertFalse(String.valueOf(stored.values()).contains("gift_book"));
		// After the restart and a new init, the coupon is found under "AB12CD34", so "ab12-cd34"
		// is looked up uppercased and without its hyphen.
		TestBaseApplication.restartCouponManager();
		CouponManager.init(RuntimeEnvironment.getApplication(), AppConfig.appId, null);
		assertEquals("gift_book", CouponManager.getCoupon("AB12CD34").itemId);
	}

	@Test
	public void teacherModeTurnsOnWithATeacherCouponAndStaysOffWithoutOne() throws Exception {
		openParentTab();
		View toggleRow = page.findViewById(R.id.rl_pp_pinkfong_english_bottom);
		// The teacher toggle row starts hidden and appears only after a teacher coupon is applied.
		assertEquals(View.GONE, toggleRow.getVisibility());
		WebView web = openCouponPage();
		assertTrue(SSCouponWebView.isUrlReachable(shadowOf(web).getLastLoadedUrl()));

		// An empty code still gets a redirect link from the page; it must leave the row hidden,
		// teacher mode locked and no coupon stored under "".
		pageSends(web, submit(web, ""));
		assertEquals(View.GONE, toggleRow.getVisibility());
		assertFalse(TeacherModeManager.getInstance().isTeacherModeUnlocked());
		assertNull(CouponManager.getCoupon(""));

		pageSends(web, submit(web, "teach-2099"));
		assertEquals("fonglish_20991231", CouponManager.getCoupon("TEACH2099").itemId);
		// The close link dismisses the coupon dialog after 100 ms, and the row then shows.
		pageSends(web, "sscoupon://close");
		AppRun.run(100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, toggleRow.getVisibility());

		page.findViewById(R.id.pinkfong_english_on_off).performClick();
		// Each poll confirms any showing AlertDialog with its positive button, until a step1 tab
		// exists or 20 s of app time pass.
		assertTrue(AppRun.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof AlertDialog && d.isShowing()) {
				((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			return tabIndex("step1") >= 0;
		}, 20000));
		// Turning the mode on enables step1_ko, keeps the pager on the parent tab and adds the
		// step1 fragment.
		assertTrue(channel("step1_ko").isEnabled());
		assertEquals(tabIndex("parent"), ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(main.pagerAdapter.getFragments().get(tabIndex("step1")).isAdded());

		// off again: the default tabs show their own pages at once
		main.pagerAdapter.getFragments().get(tabIndex("parent")).getView().findViewById(R.id.pinkfong_english_on_off).performClick();
		AppRun.run(500);
		// Turning the mode off removes the step1 tab within 500 ms and adds the ebs fragment.
		assertEquals(-1, tabIndex("step1"));
		assertTrue(main.pagerAdapter.getFragments().get(tabIndex("ebs")).isAdded());
	}

	@Test
	public void theTermsLinkOpensTheWebPageScreenWithItsUrl() throws Exception {
		openParentTab();
		page.findViewById(R.id.iv_pp_terms).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

		// The intent the terms link started is built into an AboutActivity directly, so its
		// WebView's URL and back button can be checked.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		WebView web = about.findViewById(kr.co.sysavan.sspabout.ViewIds.about_web);
		assertEquals(StubServer.baseUrl() + "/www.company.example/termsofuse/", shadowOf(web).getLastLoadedUrl());
		about.findViewById(kr.co.sysavan.sspabout.ViewIds.about_btn_back).performClick();
		assertTrue(about.isFinishing());
	}

	/** Runs the Korea build from its launcher until the main screen stays, then selects its parent tab. */
	private void openParentTab() throws Exception {
		// The region is set before the launch so the app starts as the Korea build.
		AppConfig.appRegion = AppRegion.KOREA;
		// runUntil returns null if the app never settles on MainActivity, which the next line
		// reports.
		main = screens.runUntil(Screens.launcher(), MainActivity.class);
		assertNotNull("the main screen was not reached", main);
		int parent = tabIndex("parent");
		((View) main.pagerAdapter.getTabView(parent).getParent()).performClick();
		AppRun.run(500);
		assertEquals(parent, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		page = ((ParentPageFragment) main.pagerAdapter.getFragments().get(parent)).getView();
	}

	/**
	 * Linear search of the pager's tab views by tag; -1 when no tab has it, which the tests use to
	 * prove a tab is gone.
	 */
	private int tabIndex(String tag) {
		for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
			if (tag.equals(main.pagerAdapter.getTabView(i).getTag())) {
				return i;
			}
		}
		return -1;
	}

	/** Runs the store screen the main screen started until it closes; returns its intent. */
	private Intent runStore() throws Exception {
		// peek leaves the intent queued, so it is still there when Screens goes on from the main
		// screen; assertSame then proves the main screen was not recreated.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		assertEquals(SubscriptionHelperActivity.class.getName(), intent.getComponent().getClassName());
		assertSame(main, screens.runUntil(null, MainActivity.class));
		AppRun.run(100);
		return intent;
	}

	/** Taps the kids-lock button that shows the option. */
	private static void tap(KidsLockDialog lock, int option) {
		// The option indexes this array, so it must be 0, 1 or 2, matching PIN, K and FONG.
		int image = new int[] {R.drawable.selector_kidslock_pin, R.drawable.selector_kidslock_k, R.drawable.selector_kidslock_fong}[option];
		for (int id : new int[] {R.id.btn_popup_1, R.id.btn_popup_2, R.id.btn_popup_3}) {
			ImageView button = lock.findViewById(id);
			// Buttons are matched by the drawable resource they were created from, not by their
			// position.
			if (shadowOf(button.getDrawable()).getCreatedFromResId() == image) {
				button.performClick();
				return;
			}
		}
		fail("no button shows option " + option);
	}

	/**
	 * Taps the coupon button and waits 100 ms; the latest dialog must be a showing CouponDialog,
	 * whose WebView is returned.
	 */
	private WebView openCouponPage() throws Exception {
		page.findViewById(R.id.iv_pp_coupon).performClick();
		AppRun.run(100);
		CouponDialog dialog = (CouponDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog.findViewById(SSCouponIdRes.wv_main);
	}

	/** Submits the coupon page's form as its browser does; returns the result link that the page redirects to. */
	private static String submit(WebView web, String code) throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// Redirects are not followed, so the 302's Location header, the page's result link, can be
		// read; an empty code posts "couponcode=".
		post.setInstanceFollowRedirects(false);
		post.setRequestMethod("POST");
		post.setDoOutput(true);
		post.getOutputStream().write(("couponcode=" + URLEncoder.encode(code, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		assertEquals(302, post.getResponseCode());
		return post.getHeaderField("Location");
	}

	/** The coupon page goes to one of its result links. */
	private static void pageSends(WebView web, String url) {
		// true means the client handled the link itself rather than letting the WebView load it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
	}

	private static Channel channel(String uid) {
		Realm realm = Realm.getDefaultInstance();
		Channel channel = realm.where(Channel.class).equalTo("uid", uid).findFirst();
		realm.close();
		return channel;
	}

	/**
	 * Builds a purchase JSON whose purchase and initiation times are start and whose valid-until
	 * time is end; the token is "token-" plus the order id.
	 */
	private static Purchase purchase(String sku, String orderId, long start, long end) throws Exception {
		return new Purchase("{\"orderId\":\"" + orderId + "\",\"packageName\":\"kr.co.sysavan.pinkfongtv\",\"productId\":\"" + sku
				+ "\",\"purchaseTime\":" + start + ",\"purchaseState\":0,\"purchaseToken\":\"token-" + orderId
				+ "\",\"kind\":\"new\",\"autoRenewing\":true,\"initiationTimestampMsec\":" + start
				+ ",\"validUntilTimestampMsec\":" + end + "}");
	}
}
