/*
 * Handles MediaPlayer completion for a VideoPlayer by stopping the playback-start polling and then
 * passing the event to its completion listener.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

class CompletionForwarder implements MediaPlayer.OnCompletionListener {
    final VideoPlayer player;

    CompletionForwarder(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VideoPlayer.handler.removeCallbacks(player.positionChecker);
        // completed stays true until release or recreatePlayer clears it, so repeated completion
        // events reach the listener only the first time.
        if(player.completionListener != null && !player.completed) {
            player.completionListener.onCompletion(mp);
        }
        player.completed = true;
    }
}
