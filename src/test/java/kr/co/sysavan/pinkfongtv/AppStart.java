package kr.co.sysavan.pinkfongtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import kr.co.sysavan.pinkfongtv.ui.SubscriptionItemView;
import kr.co.sysavan.pinkfongtv.ui.item.ItemView;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.popup.ImagePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start under Robolectric, its host here (TestBaseApplication has started the stand-in
 * server): launches the manifest's launcher activity and follows each activity that the app starts by itself (and back, with its result, to
 * the one below when it finishes), printing
 * each screen's name and saving target/screens/<n>-<Activity>.png. On the main screen it taps the
 * first tile; on the player screen it waits for the episode to play, shows the controls and goes
 * back. Not part of the test run:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
		Deque<IntentForResult> started = new ArrayDeque<>();
		// Request code -1 marks a start without a result, so nothing is delivered back when the
		// launcher finishes.
		started.push(new IntentForResult(Screens.launcher(), -1, null));
		// the device has its shared storage mounted, where the app checks for room to download
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// episodes last 300 s, so a preview (20%) runs 60 s
		TestBaseApplication.clips(300000);
		boolean tapped = false;
		boolean locked = false;
		boolean played = false;
		int n = 0;
		// At most 10 screens, so a loop of activities cannot run forever.
		while (n < 10) {
			if (!started.isEmpty()) {
				IntentForResult next = started.pop();
				if (!stack.isEmpty()) {
					// The one below is paused and stopped, as when a new activity covers it.
					stack.peek().pause().stop();
				}
				Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
				stack.push(Robolectric.buildActivity(type, next.intent).setup());
				// requests mirrors stack entry for entry; both are popped together when an
				// activity finishes.
				requests.push(next);
				numbers.put(stack.peek().get(), ++n);
				System.out.println("screen " + n + ": " + type.getSimpleName());
			}
			Activity top = stack.peek().get();
			if (top instanceof TvPlayerActivity && !top.isFinishing() && !played) {
				played = true;
				showPlayer((TvPlayerActivity) top, numbers.get(top));
			}
			// Waits up to 20 s of real time for the top activity to start another or finish.
			IntentForResult next = follow(top, 20000);
			// The walkthrough waits for taps, so it is saved first and then paged through.
			if (next == null && top instanceof WalkThroughActivity && !top.isFinishing()) {
				screenshot(top, numbers.get(top));
				next = walkThrough((WalkThroughActivity) top);
			}
			if (next != null) {
				screenshot(top, numbers.get(top));
				started.push(next);
			} else if (top.isFinishing()) {
				ActivityController<? extends Activity> done = stack.pop();
				IntentForResult request = requests.pop();
				done.pause().stop().destroy();
				if (stack.isEmpty()) {
					break;
				}
				Activity back = stack.peek().get();
				// Only activities started for a result hand their result code and intent to the
				// one below.
				if (request.requestCode >= 0) {
					shadowOf(back).receiveResult(request.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
				}
				// restart() runs onRestart and onStart
				stack.peek().restart().resume();
				System.out.println("back to " + back.getClass().getSimpleName());
			} else if (top instanceof MainActivity && !tapped) {
				tapped = true;
				closeEventPopup((MainActivity) top, numbers.get(top));
				screenshot(top, numbers.get(top));
				System.out.println("taps the first tile");
				tapFirstTile((MainActivity) top);
			} else if (top instanceof MainActivity && !locked) {
				locked = true;
				showKidsLock((MainActivity) top, numbers.get(top));
			} else {
				// Any other state is final: the screen is saved with an "-end" name and the run
				// stops.
				save(top, null, numbers.get(top) + "-" + top.getClass().getSimpleName() + "-end");
				System.out.println("stays on " + top.getClass().getSimpleName());
				break;
			}
		}
	}

	private final Deque<IntentForResult> requests = new ArrayDeque<>();
	private final Map<Activity, Integer> numbers = new HashMap<>();

	/** Runs the app until the top activity starts another (taken off both of Robolectric's lists) or finishes. */
	public static IntentForResult follow(Activity top, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// peek rather than get leaves the intent on the list for the two calls after the loop.
		while (System.currentTimeMillis() < end && !top.isFinishing() && shadowOf(top).peekNextStartedActivityForResult() == null) {
			AppRun.run(50);
		}
		// Taken off the plain list too, so AppRun.follow does not find the same start again.
		shadowOf(top).getNextStartedActivity();
		return shadowOf(top).getNextStartedActivityForResult();
	}

	/**
	 * Pages through the walkthrough with its own buttons, as a person would, then taps start and
	 * the agreements it shows then (the Korea build's).
	 */
	static IntentForResult walkThrough(WalkThroughActivity activity) throws Exception {
		// At most 10 pages; it stops as soon as the start button shows.
		for (int page = 0; page < 10 && !activity.startButton.isShown(); page++) {
			activity.nextButton.performClick();
			AppRun.run(1000);
		}
		activity.startButton.performClick();
		// Each agreement is tapped only if shown, since not every build shows them.
		for (int id : new int[] {R.id.btn_agree_policy, R.id.btn_agree_privacy}) {
			if (activity.findViewById(id).isShown()) {
				activity.findViewById(id).performClick();
			}
		}
		return follow(activity, 20000);
	}

	/** Taps the main screen's first tile, as a person would who has allowed the app storage. */
	static void tapFirstTile(MainActivity main) {
		// Granted before the tap, so the tile's click does not stop at a permission request.
		shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		firstShown(main.getWindow().getDecorView(), ItemView.class).performClick();
	}

	/**
	 * On the player screen: shows its surface, says yes to the mobile-data warning, runs until the
	 * episode plays, taps the screen for the controls and saves the PNG; pauses (PNG), goes on to
	 * the next episode, which a user without a ticket may preview, until the preview notice shows
	 * (PNG), and taps its OK, which closes the player for the parent page.
	 */
	static void showPlayer(TvPlayerActivity player, int n) throws Exception {
		// The player needs its surface created before it can play; Robolectric does not create it
		// itself.
		showSurfaces(player.getWindow().getDecorView());
		untilPlays(player);
		System.out.println("player: " + player.getLoadState() + ", MediaPlayer source "
				+ (player.mediaPlayer == null ? null : ReflectionHelpers.getField(shadowOf(player.mediaPlayer).getDataSource(), "dataSource")));
		View touch = player.findViewById(R.id.rl_touch);
		// Event time 0 and the touch area's center: a tap, not a drag.
		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touch.getWidth() / 2f, touch.getHeight() / 2f, 0));
		touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, touch.getWidth() / 2f, touch.getHeight() / 2f, 0));
		// Gives the controls time to appear before the screenshot.
		AppRun.run(750);
		screenshot(player, n);

		tapControl(player, R.id.rl_play);
		AppRun.run(300);
		save(player, null, n + "-TvPlayerActivity-paused");
		System.out.println("player: paused, next episode");
		tapControl(player, R.id.rl_next);
		// Waits for the old episode to leave Play first; otherwise untilPlays would return at
		// once.
		AppRun.until(() -> player.getLoadState() != LoadState.Play, 10000);
		untilPlays(player);
		// 61 s: the 60 s preview (20% of 300 s) plus one second for the notice to show.
		AppRun.run(61000);
		Dialog notice = ShadowDialog.getLatestDialog();
		System.out.println("player: preview over, " + notice.getClass().getSimpleName() + " shown, taps its OK");
		save(player, notice, n + "-JumpDialog");
		notice.findViewById(R.id.iv_popup_ok).performClick();
	}

	/** Taps the player's screen for the controls unless they show, then the control. */
	static void tapControl(TvPlayerActivity activity, int id) throws Exception {
		// The screen is tapped only when the controls are hidden; the 800 ms lets them appear
		// before the click.
		if (activity.uiController.controlBarVisibility != ControlsVisibility.Show) {
			View touch = activity.findViewById(R.id.rl_touch);
			touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
			AppRun.run(800);
		}
		activity.findViewById(id).performClick();
	}

	/** Runs until the player plays, saying yes to the mobile-data warning. */
	static void untilPlays(TvPlayerActivity player) throws Exception {
		AppRun.until(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Any showing AlertDialog is answered yes; here that is the mobile-data warning.
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			// Also stops when the player finishes, so a failed load does not wait the full 30 s.
			return player.getLoadState() == LoadState.Play || player.isFinishing();
		}, 30000);
	}

	/** On the main screen's first showing: saves the version file's event popup (PNG) and taps its close area. */
	static void closeEventPopup(MainActivity main, int n) throws Exception {
		ImagePopupView popup = firstShown(main.getWindow().getDecorView(), ImagePopupView.class);
		if (popup != null) {
			save(main, null, n + "-MainActivity-event");
			System.out.println("closes the event popup");
			// The popup's third child is taken as its close area.
			popup.getChildAt(2).performClick();
			AppRun.run(100);
		}
	}

	/** On the parent page: taps the first ticket, saves the kids lock it asks first (PNG) and closes it. */
	static void showKidsLock(MainActivity main, int n) throws Exception {
		firstShown(main.getWindow().getDecorView(), SubscriptionItemView.class).performClick();
		AppRun.run(300);
		Dialog lock = ShadowDialog.getLatestDialog();
		System.out.println("taps a ticket: " + lock.getClass().getSimpleName() + " shown, closes it");
		save(main, lock, n + "-KidsLockDialog");
		lock.findViewById(R.id.iv_popup_cancel).performClick();
		AppRun.run(100);
	}

	/** What the display does for a shown screen: it creates the surfaces of its SurfaceViews. */
	public static void showSurfaces(View view) {
		if (view instanceof SurfaceView) {
			SurfaceHolder holder = ((SurfaceView) view).getHolder();
			// A copy of the callbacks, so a callback that adds or removes callbacks does not break
			// the loop.
			for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
				callback.surfaceCreated(holder);
				// The view's current size, so it is meant to run after layout.
				callback.surfaceChanged(holder, PixelFormat.RGBX_8888, view.getWidth(), view.getHeight());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				showSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The first shown view of that type in view's tree, depth first; null if none. */
	static <T extends View> T firstShown(View view, Class<T> type) {
		// isShown also needs every ancestor visible, so views in hidden parents are passed over.
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = firstShown(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void screenshot(Activity activity, int n) throws Exception {
		save(activity, null, n + "-" + activity.getClass().getSimpleName());
	}

	/** Saves target/screens/<name>.png: the activity's window and, over it, the dialog's (if any). */
	static void save(Activity activity, Dialog dialog, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// At least 1 × 1, since a bitmap cannot be 0 wide or high before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (dialog != null) {
			// Drawn at the canvas origin, over the activity.
			dialog.getWindow().getDecorView().draw(canvas);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
