/*
 * Starts the MediaPlayer as soon as its asynchronous preparation completes;
 * AudioPlayer.startPlayback registers it before calling prepareAsync.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

class PreparedStartListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer audioPlayer;

    PreparedStartListener(AudioPlayer ref) {
        audioPlayer = ref;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
