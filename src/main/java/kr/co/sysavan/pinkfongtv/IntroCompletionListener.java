package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

class IntroCompletionListener implements MediaPlayer.OnCompletionListener {

    final IntroActivity activity;

    IntroCompletionListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With a notice pending, the intro ends after a delay; otherwise the intro image is shown.
        if (AppConfig.showNotice)
            activity.finishIntroAfterDelay();
        else
            activity.showIntroImage();
    }
}
