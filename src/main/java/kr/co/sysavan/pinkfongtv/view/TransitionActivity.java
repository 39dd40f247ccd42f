/*
 * Base for the app's screens: it points the volume keys at the media stream, keeps the display
 * awake only while one of these screens is in front, and opens the cover screen again when a
 * screen is rebuilt from saved state without a logged-in session.
 */
package kr.co.sysavan.pinkfongtv.view;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import kr.co.sysavan.pinkfongtv.UserSession;
import kr.co.sysavan.pinkfongtv.view.cover.CoverActivity;

/**
 * 활동 <br/>
 * 기본 활동.
 */
public abstract class TransitionActivity extends AppCompatActivity {

    /**
     * 활동 개설.
     *
     * @param savedInstanceState 저장한 상태
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hardware volume keys change the media volume on this screen instead of the ringer
        // volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 활동 중지.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // The flag is added in onResume and cleared here, so the display can sleep once no screen
        // of this class is in front; ScreenHelper.update() follows each change.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenHelper.update();
    }

    /**
     * 상태 복구.
     *
     * @param savedInstanceState 저장한 상태
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A screen rebuilt from saved state may not have gone through the launch sequence in this
        // session; without a login the cover screen is started to run it, and this activity stays
        // open underneath.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, CoverActivity.class));
        }
    }

    /**
     * 활동 기동.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenHelper.update();
    }
}
