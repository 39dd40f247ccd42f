/*
 * Hosts video playback: it inflates a layout holding an aspect-ratio content frame, a SurfaceView,
 * a shutter overlay, loading and empty images, a subtitle view and a subscription label, then puts
 * the VideoController's view in place of a placeholder. setPlayer passes one MoviePlayer to the
 * controller and the subtitle view and moves the surface from the old player to the new one.
 * Touches toggle the controller, and the back key closes the player depending on its state. The
 * overlay methods switch between a looping loading animation, a hidden transparent shutter, and a
 * black shutter with an empty image.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.sysavan.pinkfongtv.AppConstants;
import kr.co.sysavan.pinkfongtv.Dimens;
import kr.co.sysavan.pinkfongtv.video.MoviePlayer;
import kr.co.sysavan.pinkfongtv.video.SubtitleStyle;
import kr.co.sysavan.pinkfongtv.video.VideoController;
import kr.co.sysavan.pinkfongtv.util.ViewUtils;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class TvVideoView extends FrameLayout {

    /**
     * Handles touch and key input for the view.
     */
    private final class InputListener implements View.OnTouchListener, OnKeyListener {

        /**
         * Only the back key is handled. With no player the key is not consumed; in state 0 the
         * player is closed; in state 1 the key passes on; in state 2 close is called only if the
         * player is not already closing, but the key is consumed either way. Any other state falls
         * through to false.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if(player == null)
                        return false;
                    switch (player.getState()) {
                        case 0:
                            player.close(1);
                            return true;
                        case 1:
                            return false;
                        case 2:
                        {
                            if(!player.isClosing()) {
                                player.close(1);
                            }
                        }
                        return true;
                    }
            }
            return false;
        }

        /**
         * Non-down actions return true so the gesture keeps coming here. On a down event with no
         * player or an unprepared player it returns false, so later events of that gesture do not
         * arrive.
         */
        @Override public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                if(player == null || !player.isPrepared())
                    return false;
                // In state 2, touches in 5% strips at both edges are swallowed without toggling;
                // with a width of 1920 the boundary is 96, so x ≤ 96 or x ≥ 1824 is ignored.
                if(player.getState() == 2) {
                    int width = AppConstants.screenWidth;
                    int touchAreaBoundary = (int)(width * 0.05);
                    boolean leftTouchArea =
                            (0 <= x && x <= touchAreaBoundary) ||
                            (width - touchAreaBoundary <= x && x <= width);
                    if(leftTouchArea) {
                        return true;
                    }
                }
                if(player.getState() == 0) {
                    return false;
                }
                toggleController();
            }
            return true;
        }
    }

    private final VideoController videoController;
    private final InputListener inputListener = new InputListener();

    private AspectRatioFrameLayout contentFrame;
    private SurfaceView surfaceView;
    private ImageView emptyImage;
    private ImageView loadingImage;
    private FrameLayout shutter;
    private AnimationDrawable loadingAnimation;

    private TextView subscriptionView;

    private MoviePlayer player;
    private TvVideoSubtitleView subtitleView;

    /**
     * Hides the controller and detaches the item from any current parent, then inserts it at
     * oldView's index with oldView's layout params, so it sits just before oldView, which stays
     * attached. oldView must already have a ViewGroup parent. Focus is requested so the back key
     * reaches the key listener.
     */
    public static void attachInPlace(View oldView, TvVideoView item) {
        if(item.getVideoController() != null) {
            item.getVideoController().hide();
        }
        ViewGroup parent = (ViewGroup) item.getParent();
        if(parent != null) {
            parent.removeView(item);
        }

        parent = (ViewGroup) oldView.getParent();
        parent.addView(item, parent.indexOfChild(oldView), oldView.getLayoutParams());
        item.setFocusable(true);
        item.setFocusableInTouchMode(true);
        item.requestFocus();
    }

    /**
     * Create a new instance.
     * @param context the context from which we retrieve the layout.
     */
    public TvVideoView(Context context) {
        this(context, null);
    }

    /**
     * Create a new instance.
     * @param context the context from which we retrieve the layout.
     * @param attrs the attrs to inflate.
     */
    public TvVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Create a new instance.
     * @param context the context from which we retrieve the layout.
     * @param attrs the attrs to inflate.
     * @param defStyle the default style.
     */
    public TvVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        videoController = new VideoController(context);
        initViews();
    }

    /**
     * Initialize all the views in this class.
     */
    private void initViews() {
        // The controller's view takes the placeholder's layout params and child index, so it sits
        // at the same spot in the stacking order.
        inflate(getContext(), R.layout.content_movie_video, this);

        contentFrame = findViewById(R.id.content_frame);
        shutter = findViewById(R.id.shutter);
        emptyImage = findViewById(R.id.iv_movie_empty);
        loadingImage = findViewById(R.id.iv_movie_loading);
        ViewUtils.applyScale(AppConstants.scale, shutter, true);
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.setZOrderMediaOverlay(true);
        subtitleView = findViewById(R.id.tv_subtitle);
        ViewUtils.applyScale(AppConstants.scale, subtitleView, true);
        subscriptionView = findViewById(R.id.tv_subscription);
        subscriptionView.setVisibility(INVISIBLE);
        View controllerPlaceholder = findViewById(R.id.controller_placeholder);
        videoController.getView().setLayoutParams(controllerPlaceholder.getLayoutParams());
        ViewGroup parent = (ViewGroup) controllerPlaceholder.getParent();
        int index = parent.indexOfChild(controllerPlaceholder);
        parent.removeView(controllerPlaceholder);
        parent.addView(videoController.getView(), index);
        // One listener object serves both touch and key input.
        setOnTouchListener(inputListener);
        setOnKeyListener(inputListener);
    }

    public void setSubtitleSource(int resId) {
        if(subtitleView == null)
            return;
        subtitleView.setSubtitleSource(resId);
        subtitleView.setVisibility(View.VISIBLE);
    }

    public void setSubtitleMovingPosition(boolean movingPosition) {
        if(subtitleView == null) return;
        subtitleView.setMovingPosition(movingPosition);
    }

    public void hideSubtitle() {
        if(subtitleView == null)
            return;
        subtitleView.clearSubtitles();
        subtitleView.setVisibility(INVISIBLE);
    }

    public void setSubscriptionVisible(boolean visible) {
        if(subscriptionView == null)
            return;
        if (visible) {
            subscriptionView.setVisibility(VISIBLE);
        } else {
            subscriptionView.setVisibility(INVISIBLE);
        }
    }
    public void setSubscriptionTextStyle(SubtitleStyle subtitleStyle) {
        if(subscriptionView == null || subtitleStyle == null)
            return;
        // Padding is set in raw pixels before applyScale is run over the view.
        subscriptionView.setPadding(74,57,74,57);
        subscriptionView.setText(R.string.subscribe_video_text);
        subscriptionView.setLayoutParams(subtitleStyle.layoutParams);
        subscriptionView.setTypeface(subtitleStyle.typeface);
        subscriptionView.setGravity(Gravity.CENTER);
        subscriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleStyle.textSize);
        subscriptionView.setTextColor(Color.parseColor(subtitleStyle.textColor));
        subscriptionView.setBackgroundResource(ViewUtils.getResourceId("drawable", "selector_subscription_text"));

        ViewUtils.applyScale(AppConstants.scale, subscriptionView, true);
    }

    /**
     * Get the {@link AspectRatioFrameLayout} that presents the content frame.
     */
    public AspectRatioFrameLayout getContentFrame() {
        return contentFrame;
    }

    /**
     * Get the {@link VideoController} in this view.
     */
    public VideoController getVideoController() {
        return videoController;
    }

    public TextView getSubscriptionTextView() { return subscriptionView; }
    /**
     * Get the SurfaceView that presents the video.
     */
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public TvVideoSubtitleView getSubtitleTextView() {
        return subtitleView;
    }

    /**
     * Get the player attached to this view.
     */
    public MoviePlayer getPlayer() {
        return player;
    }

    /**
     * Setting the same player is a no-op. The old player's surface is released before the swap,
     * and the overlay is hidden; passing null detaches the current player.
     */
    public void setPlayer(MoviePlayer player) {
        if(this.player == player)
            return;
        if(this.player != null) {
            this.player.clearSurfaceView(surfaceView);
        }
        this.player = player;
        videoController.setPlayer(player);
        subtitleView.setPlayer(player);
        updateOverlay(false);
        if(this.player != null) {
            this.player.setSurfaceView(surfaceView);
        }
    }



    private void toggleController() {
        if (videoController.isShowing()) {
            videoController.hide();
        } else {
            videoController.show();
        }
    }

    /**
     * Builds 35 frames (indices 1 to 35) at 30 ms each, a loop of about 1050 ms that repeats
     * because one-shot is off.
     */
    private AnimationDrawable loadAnimation() {

        int w = Dimens.frameWidth;
        int h = Dimens.frameHeight;

        AnimationDrawable animation = new AnimationDrawable();

        for(int i = 1; i < 36; i++) {
            animation.addFrame(ViewUtils.loadFrame("loading", w, h, i), 30);
        }

        animation.setOneShot(false);

        return animation;
    }

    /**
     * The animation is built once and reused until resetOverlay drops it; the shutter is turned
     * black and shown even when there is no loading image.
     */
    public void showLoading() {
        if(loadingAnimation == null) {
            loadingAnimation = loadAnimation();
        }
        if(loadingImage != null) {
            loadingImage.setImageDrawable(loadingAnimation);
            loadingImage.setVisibility(VISIBLE);
            loadingAnimation.start();
        }
        shutter.setVisibility(View.VISIBLE);
        shutter.setBackgroundColor(Color.BLACK);
    }

    /**
     * Stops and drops the animation, so the next showLoading rebuilds its frames, then sets the
     * overlay for the given flag.
     */
    public void resetOverlay(boolean invokeFromOnDestroyView) {
        if(loadingAnimation != null) {
            if(loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
        loadingAnimation = null;
        if(loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
            loadingImage.setImageDrawable(null);
        }
        updateOverlay(invokeFromOnDestroyView);
    }

    /**
     * False clears the shutter and hides the empty image so the video shows through; true covers
     * the video with a black shutter and the empty image.
     */
    private void updateOverlay(boolean invokeFromOnDestroyView) {
        if(!invokeFromOnDestroyView) {
            shutter.setBackgroundColor(Color.TRANSPARENT);
            shutter.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            emptyImage.setImageDrawable(null);
        }else {
            shutter.setBackgroundColor(Color.BLACK);
            shutter.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.empty_pinkfong);
        }
    }
}
