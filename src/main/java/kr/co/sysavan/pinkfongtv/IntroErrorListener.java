/*
 * Marks the intro as not played when the player reports an error.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

class IntroErrorListener implements MediaPlayer.OnErrorListener {

    final IntroActivity activity;

    IntroErrorListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppConfig.introPlayed = false;
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }
}
