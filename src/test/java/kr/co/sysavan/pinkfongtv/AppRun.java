package kr.co.sysavan.pinkfongtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Runs the app's main looper (fake clock) while its background threads run in real time. */
public final class AppRun {

	private AppRun() {
	}

	/** Runs the main looper until the app starts another activity, or the time runs out. */
	public static Intent follow(Activity activity, long millis) throws InterruptedException {
		// The deadline is wall-clock time; each round moves the looper 50 ms but takes about 10 ms
		// real, so looper time runs ahead.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			run(50);
		}
		return null;
	}

	/** Advances the main looper's clock by the given time, letting background threads work too. */
	public static void run(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// idleFor moves only the fake clock; the real sleep lets background threads post their
		// results.
		Thread.sleep(10);
	}

	/** Runs until the condition holds or the time runs out; returns the condition. */
	public static boolean until(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			run(50);
		}
		// Checked once more after the deadline, so a condition that became true in the last round
		// still counts.
		return condition.getAsBoolean();
	}
}
