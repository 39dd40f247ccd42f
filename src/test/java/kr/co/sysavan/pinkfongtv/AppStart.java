package kr.co.sysavan.pinkfongtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The app's start under Robolectric, its host here (TestBaseApplication has started the stand-in
 * server): launches the manifest's launcher activity and follows each activity that the app starts by itself (and back, with its result, to
 * the one below when it finishes), printing
 * each screen's name and saving target/screens/<n>-<Activity>.png. Not part of the test run:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
		Deque<IntentForResult> started = new ArrayDeque<>();
		started.push(new IntentForResult(intent, -1, null));
		int n = 0;
		while (n < 10) {
			if (!started.isEmpty()) {
				IntentForResult next = started.pop();
				if (!stack.isEmpty()) {
					stack.peek().pause().stop();
				}
				Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
				stack.push(Robolectric.buildActivity(type, next.intent).setup());
				requests.push(next);
				numbers.put(stack.peek().get(), ++n);
				System.out.println("screen " + n + ": " + type.getSimpleName());
			}
			Activity top = stack.peek().get();
			IntentForResult next = follow(top, 20000);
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
				if (request.requestCode >= 0) {
					shadowOf(back).receiveResult(request.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
				}
				stack.peek().restart().start().resume();
				System.out.println("back to " + back.getClass().getSimpleName());
			} else {
				screenshot(top, numbers.get(top));
				System.out.println("stays on " + top.getClass().getSimpleName());
				break;
			}
		}
	}

	private final Deque<IntentForResult> requests = new ArrayDeque<>();
	private final Map<Activity, Integer> numbers = new HashMap<>();

	/** Runs the app until the top activity starts another or finishes. */
	static IntentForResult follow(Activity top, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !top.isFinishing()) {
			IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
			if (next != null) {
				return next;
			}
			AppRun.run(50);
		}
		return shadowOf(top).getNextStartedActivityForResult();
	}

	/** Pages through the walkthrough with its own buttons, as a person would, then taps start. */
	static IntentForResult walkThrough(WalkThroughActivity activity) throws Exception {
		for (int page = 0; page < 10 && !activity.startButton.isShown(); page++) {
			activity.nextButton.performClick();
			AppRun.run(1000);
		}
		activity.startButton.performClick();
		return follow(activity, 20000);
	}

	static void screenshot(Activity activity, int n) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
