package kr.co.sysavan.pinkfongtv.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppRegion;
import kr.co.sysavan.pinkfongtv.AppStart;
import kr.co.sysavan.pinkfongtv.AppRun;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.IntroActivity;
import kr.co.sysavan.pinkfongtv.LoadState;
import kr.co.sysavan.pinkfongtv.MainActivity;
import kr.co.sysavan.pinkfongtv.PlaylistManager;
import kr.co.sysavan.pinkfongtv.Screens;
import kr.co.sysavan.pinkfongtv.TvPlayerActivity;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The QR scanner (main screen's QR tab, behind the kids lock) and the QR deep links (play, openiap).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class QrTest {

	@Rule
	public final Screens screens = new Screens();
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer redirects;
	private final List<ActivityController<?>> launched = new ArrayList<>();

	@Before
	public void setUp() {
		ShadowCamera.clearCameraInfo();
		// On Wi-Fi: the player counts Robolectric's default mobile network (no subtype) as none.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Ends what the test started, so no screen of it stays registered (EventBus) for the next test. */
	@After
	public void tearDown() {
		for (int i = launched.size() - 1; i >= 0; i--) {
			launched.get(i).close();
		}
		if (redirects != null) {
			redirects.stop(0);
		}
	}

	/**
	 * Korea's main screen offers the scanner as its QR tab behind the kids lock; a code held in the
	 * viewfinder is decoded from the camera's preview frame, its web link is followed to the app's
	 * play link, which opens the QR player with the episode (as a local QR, straight to the player).
	 */
	@Test
	public void scannedCodeOpensTheQrPlayerWithItsEpisode() throws Exception {
		AppConfig.appRegion = AppRegion.KOREA;
		AppUtils.putBooleanPref("showWalkThrough", false);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		String link = linkServer("sysavan-pinkfongtv-ko://play?uid=ep-1001-01&source=book&media=qr") + "/q/1";

		MainActivity main = startMain(Screens.launcher());
		TabLayout tabs = main.findViewById(R.id.tab_layout);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			if ("qr".equals(tabs.getTabAt(i).getCustomView().getTag())) {
				((View) tabs.getTabAt(i).getCustomView().getParent()).performClick();
			}
		}
		passKidsLock(ShadowDialog.getLatestDialog());
		Intent scannerIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(QrScannerActivity.class.getName(), scannerIntent.getComponent().getClassName());

		QrScannerActivity scanner = launch(QrScannerActivity.class, scannerIntent).get();
		Camera camera = startCamera(scanner);
		assertNotNull("camera opened", camera);
		shadowOf(camera).invokePreviewCallback(frameWithCode(link));
		assertTrue("scan result opened", AppRun.until(() -> shadowOf(scanner).peekNextStartedActivity() != null, 10000));

		Intent view = shadowOf(scanner).getNextStartedActivity();
		assertTrue(view.getBooleanExtra("isLocalQr", false));
		Intent player = launchResolved(view);
		assertEquals(TvPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertTrue(player.getBooleanExtra("isQrReader", false));
		assertTrue(player.getBooleanExtra("isSubscribed", false));
		assertEquals("book", player.getStringExtra("QrSource"));
		assertEquals("ep-1001-01", PlaylistManager.getInstance().getCurrentUrl());
	}

	/**
	 * A code that is no web link and a link that has expired (its server answers 404) open nothing;
	 * the scanner tells why and goes on scanning.
	 */
	@Test
	public void scannerRefusesCodesThatLeadNowhereAndScansOn() throws Exception {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		String expired = linkServer("sysavan-pinkfongtv://play?uid=ep-1001-01") + "/expired/1";
		QrScannerActivity scanner = launch(QrScannerActivity.class, null).get();
		Camera camera = startCamera(scanner);

		shadowOf(camera).invokePreviewCallback(frameWithCode("PINKFONG TV 1234"));
		assertTrue(AppRun.until(() -> app.getString(R.string.marker_not_supported).equals(ShadowToast.getTextOfLatestToast()), 5000));
		AppRun.run(300);
		shadowOf(camera).invokePreviewCallback(frameWithCode(expired));
		assertTrue(AppRun.until(() -> app.getString(R.string.qr_scan_expiration_Date).equals(ShadowToast.getTextOfLatestToast()), 5000));
		AppRun.run(300);
		assertNull(shadowOf(scanner).getNextStartedActivity());
		assertTrue("scans on", shadowOf(camera).isPreviewing());
	}

	/** Without the camera permission the scanner keeps the camera closed and, on denial, offers the settings. */
	@Test
	public void scannerWithoutCameraPermissionOffersTheSettings() throws Exception {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		QrScannerActivity scanner = launch(QrScannerActivity.class, null).get();
		startCamera(scanner);

		assertEquals(app.getString(R.string.permission_camera_rationale), message(ShadowDialog.getLatestDialog()));
		confirm(ShadowDialog.getLatestDialog());
		assertEquals(1, shadowOf(scanner).getLastRequestedPermission().requestCode);
		assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(scanner).getLastRequestedPermission().requestedPermissions));
		scanner.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});

		assertEquals(app.getString(R.string.permission_camera_rationale_fail), message(ShadowDialog.getLatestDialog()));
		confirm(ShadowDialog.getLatestDialog());
		Intent settings = shadowOf(scanner).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + app.getPackageName(), settings.getDataString());
		assertNull("camera stays closed", camera(scanner));
	}

	/**
	 * A play link from outside opens the QR player, which starts the app from its intro, on to the player;
	 * one without an episode opens the scanner.
	 */
	@Test
	public void playLinkOpensTheQrPlayerThroughTheIntro() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a play link that names no episode opens the scanner
		assertEquals(QrScannerActivity.class.getName(), launchResolved(new Intent(Intent.ACTION_VIEW,
				Uri.parse("sysavan-pinkfongtv://play?source=book"))).getComponent().getClassName());
		// the app was used before: the lists are stored
		AppUtils.putBooleanPref("showWalkThrough", false);
		startMain(Screens.launcher());
		screens.close();
		Intent intro = launchResolved(new Intent(Intent.ACTION_VIEW,
				Uri.parse("sysavan-pinkfongtv://play?uid=ep-1001-02&source=book&media=card")));
		assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

		Activity introActivity = launch(IntroActivity.class, intro).get();
		Intent player = AppRun.follow(introActivity, 20000);
		assertNotNull("intro routes on", player);
		assertEquals(TvPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertTrue(player.getBooleanExtra("isQrReader", false));
		assertFalse(player.getBooleanExtra("isLocalQr", true));
		assertEquals("card", player.getStringExtra("QrMedia"));

		ActivityController<TvPlayerActivity> playing = launch(TvPlayerActivity.class, player);
		assertTrue("the player fetches the episode", AppRun.until(() -> StubServer.received("/media.example/episode/url/").stream().anyMatch(q -> q.contains("ep-1001-02")), 10000));
		AppStart.showSurfaces(playing.get().getWindow().getDecorView());
		assertTrue("plays", AppRun.until(() -> playing.get().getLoadState() == LoadState.Play, 30000));

		// leaving it closes it as any other play, though no stored channel holds its episode
		playing.pause().stop();
		assertFalse(playing.get().isFinishing());
	}

	/** An openiap link opens the coupon screen, which takes the app's start to the main screen's promotion offer. */
	@Test
	public void openIapLinkReachesThePromotionOffer() throws Exception {
		AppUtils.putBooleanPref("showWalkThrough", false);
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("sysavan-pinkfongtv://openiap?iap=pinkfongtv_1month&source=book&media=card"));
		ResolveInfo info = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
		assertEquals(QrCouponActivity.class.getName(), info.activityInfo.name);

		MainActivity main = startMain(view.setClassName(app, info.activityInfo.name));
		assertEquals("pinkfongtv_1month", main.getIntent().getStringExtra("QrIap"));
		assertEquals(app.getString(R.string.promotion_coupon), message(ShadowDialog.getLatestDialog()));
	}

	private <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		launched.add(controller);
		return controller.setup();
	}

	/** Resolves the VIEW intent as Android does, launches that activity and returns the intent it starts. */
	private Intent launchResolved(Intent view) {
		ResolveInfo info = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
		assertNotNull("resolves " + view.getData(), info);
		Intent launch = new Intent(view).setClassName(app, info.activityInfo.name);
		Class<? extends Activity> type;
		try {
			type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Activity activity = launch(type, launch).get();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the app from the intent, following each screen it starts, until the main screen stays. */
	private MainActivity startMain(Intent intent) throws Exception {
		MainActivity main = screens.runUntil(intent, MainActivity.class);
		assertNotNull("no main screen", main);
		return main;
	}

	/** Taps the kids lock's three shuffled pictures in the order it asks: PIN, K, FONG. */
	private static void passKidsLock(Dialog dialog) throws Exception {
		Field field = dialog.getClass().getDeclaredField("sequence");
		field.setAccessible(true);
		int[] sequence = (int[]) field.get(dialog);
		int[] buttons = {R.id.btn_popup_1, R.id.btn_popup_2, R.id.btn_popup_3};
		for (int option = 0; option < 3; option++) {
			for (int slot = 0; slot < 3; slot++) {
				if (sequence[slot] == option) {
					dialog.findViewById(buttons[slot]).performClick();
				}
			}
		}
	}

	/** Taps the dialog's confirm button (its click is delivered through the main looper). */
	private static void confirm(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** The surface is there (Robolectric's holder never says so): the scanner opens the camera if it may. */
	private static Camera startCamera(QrScannerActivity scanner) throws Exception {
		scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.qr_scanner_surface_view)).getHolder());
		return camera(scanner);
	}

	private static Camera camera(QrScannerActivity scanner) throws Exception {
		Field field = CameraScanner.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(scanner.cameraScanner);
	}

	/**
	 * A web server on this machine for the links in QR codes: its /q/ links answer with a redirect
	 * to the given URL, other paths with 404. Returns its base URL.
	 */
	private String linkServer(String location) throws Exception {
		redirects = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		redirects.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().startsWith("/q/")) {
				exchange.getResponseHeaders().add("Location", location);
				exchange.sendResponseHeaders(302, -1);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		redirects.start();
		return "http://" + redirects.getAddress().getAddress().getHostAddress() + ":" + redirects.getAddress().getPort();
	}

	/**
	 * A 640x480 preview frame (NV21: luminance plane, then the chroma plane) with the QR code of
	 * the text in its middle, where the viewfinder shows it.
	 */
	private static byte[] frameWithCode(String text) throws Exception {
		int width = 640;
		int height = 480;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		int left = (width - code.getWidth()) / 2;
		int top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}
}
