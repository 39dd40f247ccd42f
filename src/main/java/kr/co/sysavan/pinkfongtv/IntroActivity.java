/*
 * Shows the intro screen and then moves on through delayed runnables. onCreate first records the
 * push_msg extra and hands the launch intent to the deep-link handler. It then picks a 640x360 or
 * 1920x1080 asset pair by screen width. An image view and a surface view of the same scaled size
 * are placed at the same offset. It then either schedules routing after 500 ms (skip flag set) or
 * wires completion and error listeners to a VideoPlayer and posts a 500 ms check on the shared
 * static handler. The player is released in onDestroy, and app event logging is switched on and
 * off with resume and pause.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsLogger;

import kr.co.sysavan.halib.BitmapCacheManager;
import kr.co.sysavan.halib.ImageDrawable;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class IntroActivity extends TransitionActivity {

    /**
     * Static, so it outlives each activity instance; the first onCreate creates it and later
     * intros in the same process reuse it.
     */
    private static Handler handler = null;
    VideoPlayer videoPlayer = null;

    private ImageView imageView = null;
    private SurfaceView surfaceView = null;

    /**
     * Defaults to the 640-wide asset; onCreate swaps this and introDrawableRes together to the
     * 1920 pair on wide screens.
     */
    int introRawRes = R.raw.intro640;
    private int introDrawableRes = R.drawable.intro640;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.getInstance().sendIntroScreenView();

        // getStringExtra yields null when the intent has no push_msg extra, so the static field is
        // cleared in that case.
        AppConfig.pushMessage = getIntent().getStringExtra("push_msg");
        DeepLinkHandler.getInstance().handleIntent(getIntent());

        if(handler == null) {
            handler = new Handler();
        }

        setContentView(R.layout.intro_view);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_root);

        int forWidth = 640;
        int forHeight = 360;

        // Screens 1024 px wide or more use the 1920x1080 asset, for example 1280 wide; a 800-wide
        // screen keeps 640x360.
        if(AppConfig.screenWidth >= 1024) {
            introRawRes = R.raw.intro1920;
            introDrawableRes = R.drawable.intro1920;
            forWidth = 1920;
            forHeight = 1080;
        }

        // Scale fits the asset width to screenWidth, e.g. 1280 / 640 gives 2.0, so forHeight2 is
        // 720 and forWidth2 is 1280, making left 0.
        float scale = AppConfig.screenWidth / (float) forWidth;
        int forHeight2 = (int)(forHeight * scale);
        // The leftover height is split evenly, so top is negative when the scaled height exceeds
        // screenHeight.
        int realHeight = AppConfig.screenHeight - forHeight2;
        int top = realHeight / 2;
        int forWidth2 = (int)(forWidth * scale);
        int realWidth = AppConfig.screenWidth - forWidth2;
        int left = realWidth / 2;

        imageView = new ImageView(this);
        // The box is screenWidth wide and forHeight2 tall, so FIT_XY stretches the still image to
        // that box.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(AppConfig.screenWidth, forHeight2);
        imageParams.topMargin = top;
        imageParams.leftMargin = left;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(imageParams);
        rl.addView(imageView);

        // Added after the image view, so the surface view is drawn above it until showIntroImage
        // calls bringToFront on the image.
        surfaceView = new SurfaceView(this);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(AppConfig.screenWidth, forHeight2);
        videoParams.topMargin = top;
        videoParams.leftMargin = left;
        surfaceView.setLayoutParams(videoParams);
        rl.addView(surfaceView);

        // When skipIntro is set, playback is skipped and only the delayed route runs.
        if (AppConfig.skipIntro) {
            finishIntroAfterDelay();
        } else {
            startIntroPlayback();
        }
    }

    /**
     * Below API level 10 there is no video path and the still image is shown instead. Both
     * listeners and the delayed check runnable are given this activity.
     */
    private void startIntroPlayback() {
        if (Build.VERSION.SDK_INT < 10) {
            showIntroImage();
            return;
        }
        if(videoPlayer == null) {
            videoPlayer = new VideoPlayer(surfaceView);
        }
        videoPlayer.setCompletionListener(new IntroCompletionListener(this));
        videoPlayer.setErrorListener(new IntroErrorListener(this));
        handler.postDelayed(new IntroCheckRunnable(this), 500);
    }

    /**
     * Loads the drawable through the shared bitmap cache and raises the image above the surface
     * view. It then runs IntroFinishRunnable 1000 ms later on a local Handler, which shadows the
     * static field.
     */
    final void showIntroImage() {
        if(imageView != null) {
            BitmapCacheManager cacheManager = BitmapCacheManager.getInstance();
            imageView.setImageDrawable(ImageDrawable.fromResource(cacheManager, getResources(), introDrawableRes, false, true));
            imageView.bringToFront();
        }

        Handler handler = new Handler();
        handler.postDelayed(new IntroFinishRunnable(this), 1000);
    }

    final void finishIntroAfterDelay() {
        // Nothing is posted once the activity is finishing, so a skipped intro that is already
        // closing does not route twice.
        if (!isFinishing()) {
            Handler handler = new Handler();
            handler.postDelayed(new SchemeRouteRunnable(this), 500);
        }
    }

    @Override
    protected void onDestroy() {
        // videoPlayer stays null on the skip path and below API 10, so release only runs when
        // startIntroPlayback created it.
        if(videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }
}
