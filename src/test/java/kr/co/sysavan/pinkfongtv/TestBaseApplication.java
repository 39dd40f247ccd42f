package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;

import kr.co.sysavan.sspatcher.AppContext;

import kr.co.sysavan.stub.StubServer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric takes this in place of the manifest's BaseApplication for every test and the start:
 * it starts the stand-in server (which sets the stub.server setting) before the app reads any
 * server URL, and lets Robolectric's MediaPlayer play any source for one second and answer a call
 * in the wrong state with an error and report a prepared video's size, as a device does, before
 * the real onCreate runs.
 */
public class TestBaseApplication extends BaseApplication {

	@Override
	public void onCreate() {
		// sspatcher's context outlives the application of an earlier test: as in a new process,
		// it is this application's
		for (String name : new String[] {"appContext", "instance"}) {
			try {
				Field field = AppContext.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		try {
			StubServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			// once prepared, a device reports the video's size (the stand-in movie is 160x90)
			shadow.postEvent((mp, s) -> {
				MediaPlayer.OnVideoSizeChangedListener listener = ReflectionHelpers.getField(mp, "mOnVideoSizeChangedListener");
				if (s.isPrepared() && listener != null) {
					listener.onVideoSizeChanged(mp, 160, 90);
				}
			});
		});
		super.onCreate();
	}
}
