package kr.co.sysavan.pinkfongtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The screens of one test, driven as AppStart drives them: each activity the top one starts is
 * built and shown, one that finishes hands its result back to the one below, and the walkthrough
 * is paged through and started with its own buttons. As a rule of the test, closes them after it.
 */
public final class Screens extends ExternalResource {

	private final Deque<ActivityController<? extends Activity>> opened = new ArrayDeque<>();
	private final Deque<IntentForResult> requests = new ArrayDeque<>();

	/** What the home screen starts: the manifest's launcher activity. */
	public static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/**
	 * Starts intent (null: goes on from the screen on top, which is followed first) and follows
	 * the app until an activity of that type is on top; null if the app stays elsewhere.
	 */
	public <T extends Activity> T runUntil(Intent intent, Class<T> type) throws Exception {
		// Request code -1 means not started for a result, so no result is handed back on finish.
		IntentForResult next = intent == null ? null : new IntentForResult(intent, -1, null);
		// At most 15 steps; after that the app counts as staying elsewhere.
		for (int n = 0; n < 15; n++) {
			if (next != null) {
				if (!opened.isEmpty()) {
					// The covered screen is paused and stopped, as Android does.
					opened.peek().pause().stop();
				}
				Class<? extends Activity> c = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
				opened.push(Robolectric.buildActivity(c, next.intent).setup());
				requests.push(next);
			}
			Activity top = opened.peek().get();
			// With a null intent, the screen already on top is returned only after it has been
			// followed at least once.
			if ((n > 0 || intent != null) && type.isInstance(top) && !top.isFinishing()) {
				return type.cast(top);
			}
			next = top instanceof WalkThroughActivity && !top.isFinishing()
					? AppStart.walkThrough((WalkThroughActivity) top) : AppStart.follow(top, 20000);
			if (next == null) {
				// Nothing new started: the app stays here unless the top is finishing and has a
				// screen below.
				if (!top.isFinishing() || opened.size() < 2) {
					return null;
				}
				IntentForResult request = requests.pop();
				opened.pop().pause().stop().destroy();
				if (request.requestCode >= 0) {
					shadowOf(opened.peek().get()).receiveResult(request.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
				}
				opened.peek().restart().resume();
			}
		}
		return null;
	}

	/** Closes what is still open, top first, as leaving the app does. */
	public void close() {
		// Only the top screen is still resumed; the ones below were already stopped when covered.
		boolean top = true;
		while (!opened.isEmpty()) {
			ActivityController<? extends Activity> c = opened.pop();
			if (top) {
				c.pause().stop();
				top = false;
			}
			c.destroy();
		}
		requests.clear();
	}

	@Override
	protected void after() {
		close();
	}
}
