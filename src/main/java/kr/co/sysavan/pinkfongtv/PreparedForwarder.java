/*
 * Passes MediaPlayer's prepared event to the VideoPlayer's preparedListener, reading the field
 * when the event fires.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

class PreparedForwarder implements MediaPlayer.OnPreparedListener {
    final VideoPlayer player;

    PreparedForwarder(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(player.preparedListener != null){
            player.preparedListener.onPrepared(mp);
        }
    }
}
