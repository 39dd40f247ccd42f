/*
 * Runs the intro screen: it stores the launch push message, adds an image sized to the screen
 * width, then either goes straight to the cover screen or plays the bundled intro video first.
 * Every move to the cover screen waits 500 ms. When the video ends and direct navigation is off,
 * it waits another 1000 ms first. A playback error turns that flag off.
 */
package kr.co.sysavan.pinkfongtv.view.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import kr.co.sysavan.pinkfongtv.AppConstants;
import kr.co.sysavan.pinkfongtv.util.ViewUtils;
import kr.co.sysavan.pinkfongtv.view.TransitionActivity;
import kr.co.sysavan.pinkfongtv.view.cover.CoverActivity;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class IntroActivity extends TransitionActivity {

    /**
     * Static, so it is shared by all instances. onCreate creates it before anything posts to it.
     */
    private static Handler handler;

    private VideoView videoView = null;
    private ImageView introImage = null;
    private int introVideoRes = R.raw.intro1920;

    private void addIntroImage() {
        RelativeLayout root = (RelativeLayout)findViewById(R.id.rl_root);

        videoView = (VideoView)findViewById(R.id.video_view);

        int orgWidth = 1920;
        int orgHeight = 1080;

        // Scale the 1920x1080 source to the screen width and center it
        float ratio = (float)AppConstants.screenWidth / (float)orgWidth;
        // On a 1280x800 screen, ratio is 1280/1920 ≈ 0.667. The height becomes 720, so the top
        // margin is (800-720)/2 = 40.
        int changedHeight = (int)(orgHeight * ratio);

        // A screen wider than 16:9 makes this negative, which shifts the image up by half the
        // overflow.
        int marginHeight = (AppConstants.screenHeight - changedHeight) / 2;
        // The width uses the same ratio, so this margin is only a float-truncation remainder,
        // normally 0.
        int marginWidth = (AppConstants.screenWidth - (int)(orgWidth * ratio)) / 2;

        introImage = new ImageView(IntroActivity.this);
        RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(AppConstants.screenWidth, changedHeight);
        imageLP.topMargin = marginHeight;
        imageLP.leftMargin = marginWidth;
        introImage.setScaleType(ImageView.ScaleType.FIT_XY);
        introImage.setLayoutParams(imageLP);
        root.addView(introImage);
    }

    private void navigateToCover() {
        // This check happens when the task is posted; the delayed task does not check again.
        if (!IntroActivity.this.isFinishing()) {
            handler.postDelayed(() -> {
                Intent mainIntent = new Intent(IntroActivity.this, CoverActivity.class);
                // An existing CoverActivity is reused instead of stacked, and finish() removes the
                // intro from the back stack.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainIntent);
                IntroActivity.this.finish();
            }, 500);
        }
    }

    private void playIntroVideo() {
        String path = "android.resource://" + getPackageName() + "/" + introVideoRes;
        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);
        videoView.setOnCompletionListener(mediaPlayer -> {
            if(AppConstants.canNavigateDirectly) {
                navigateToCover();
            } else {
                delayedNavigateToCover();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            AppConstants.canNavigateDirectly = false;
            // Returning false lets VideoView's default error handling run, which then calls the
            // completion listener, now on the delayed path.
            return false;
        });
        videoView.start();
    }

    private void delayedNavigateToCover() {
        handler.postDelayed(() -> {
            navigateToCover();
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Set to null when the launch intent has no "push_msg" extra.
        AppConstants.pushMessage = getIntent().getStringExtra("push_msg");
        ViewUtils.initialize();

        if (handler == null) {
            handler = new Handler();
        }

        addIntroImage();

        if (AppConstants.skipIntroVideo) {
            navigateToCover();
        } else {
            playIntroVideo();
        }
    }
}
