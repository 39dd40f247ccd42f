/*
 * Stops the playback-start polling and passes MediaPlayer errors on to the VideoPlayer's error
 * listener, if one is set.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

class ErrorForwarder implements MediaPlayer.OnErrorListener {
    final VideoPlayer player;

    ErrorForwarder(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoPlayer.handler.removeCallbacks(player.positionChecker);
        if(player.errorListener != null){
            player.errorListener.onError(mp, what, extra);
        }

        // Returning false tells MediaPlayer the error was not handled, so it then calls its
        // completion listener, which is CompletionForwarder.
        return false;
    }
}
