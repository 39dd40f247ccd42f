/*
 * Passes MediaPlayer buffering percentages to the VideoPlayer's bufferingListener, reading the
 * field on each event so a listener set later still receives updates.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

class BufferingForwarder implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPlayer player;

    BufferingForwarder(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if(player.bufferingListener != null){
            player.bufferingListener.onBufferingUpdate(mp, percent);
        }
    }
}
