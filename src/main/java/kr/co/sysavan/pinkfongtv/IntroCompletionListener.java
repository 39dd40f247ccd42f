package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

class IntroCompletionListener implements MediaPlayer.OnCompletionListener {

    final IntroActivity activity;

    IntroCompletionListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // If the clip played, the intro ends after a delay; otherwise the still image is
        // shown first.
        if (AppConfig.introPlayed)
            activity.finishIntroAfterDelay();
        else
            activity.showIntroImage();
    }
}
