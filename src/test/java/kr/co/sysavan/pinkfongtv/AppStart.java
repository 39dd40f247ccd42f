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

import kr.co.sysavan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start under Robolectric, its host here: starts the stand-in server, launches the
 * manifest's launcher activity and follows each activity that the app starts by itself, printing
 * each screen's name and saving target/screens/<n>-<Activity>.png. Not part of the test run:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (int n = 1; intent != null && n <= 8; n++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			Activity activity = controller.get();
			System.out.println("screen " + n + ": " + type.getSimpleName());
			intent = AppRun.follow(activity, 20000);
			screenshot(activity, n);
			if (intent == null) {
				System.out.println("stays on " + type.getSimpleName());
			}
		}
		StubServer.stop();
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
