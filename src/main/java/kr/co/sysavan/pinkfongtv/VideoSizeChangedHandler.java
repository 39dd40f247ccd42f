/*
 * On each size report, scales the video to fit AppConfig's screen size while keeping its aspect
 * ratio, centres it with margins, applies the result to the SurfaceView and starts playback.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

class VideoSizeChangedHandler implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayer player;

    VideoSizeChangedHandler(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        int destinationX = 0;
        int destinationY = 0;
        int destiantionWidth = 0;
        int destinationHeight = 0;

        float widthRatio = (width / (float)height);
        // The box width and height come from screenWidth and screenHeight. A height of zero
        // here, or from the video, makes the ratio infinite or not a number.
        float parentRatio = (AppConfig.screenWidth / (float)AppConfig.screenHeight);

        // A video wider than the screen fills the width: 1920x800 on a 1920x1080 screen stays
        // 1920x800 with topMargin 140. Otherwise it fills the height: 640x480 becomes 1440x1080
        // with leftMargin 240.
        if(widthRatio > parentRatio){
            float ratio = (AppConfig.screenWidth / (float)width);
            destiantionWidth = AppConfig.screenWidth;
            destinationHeight = (int)(ratio * height);
            destinationY = (AppConfig.screenHeight - destinationHeight) / 2;
        }
        else {
            float ratio = (AppConfig.screenHeight / (float)height);
            destiantionWidth = (int)(ratio * width);
            destinationHeight = AppConfig.screenHeight;
            destinationX = (AppConfig.screenWidth - destiantionWidth) / 2;
        }


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(destiantionWidth, destinationHeight);
        layoutParams.topMargin = destinationY;
        layoutParams.leftMargin = destinationX;
        player.surfaceView.setLayoutParams(layoutParams);

        player.mediaPlayer.start();
    }
}
