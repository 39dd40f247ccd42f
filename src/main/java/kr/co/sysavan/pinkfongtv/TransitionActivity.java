/*
 * Shared base of IntroActivity and MainActivity. It points volume keys at the music stream and
 * keeps the screen on only while resumed. It sets the fade transition on pause and calls
 * ElapsedTimer.tick on every pause and resume.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.AudioManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.WindowManager;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class TransitionActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onPause() {
		// Set before super.onPause so the fade pair applies to the transition away from this
		// screen.
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		super.onPause();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ElapsedTimer.tick();
	}

	@Override
	protected void onResume() {
		super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ElapsedTimer.tick();
	}
}
