/*
 * Polls a VideoPlayer through the shared handler every 100 ms until the position passes zero, then
 * calls playbackStartListener and stops rescheduling. A null player ends the chain as well.
 */
package kr.co.sysavan.pinkfongtv;

class PositionChecker implements Runnable {
    final VideoPlayer player;

    PositionChecker(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if( player.mediaPlayer != null ) {
            if(player.mediaPlayer.getCurrentPosition() > 0){
                if(player.playbackStartListener != null){
                    player.playbackStartListener.onPlaybackStart();
                }
            }
            else {
                VideoPlayer.handler.postDelayed(player.positionChecker, 100);
            }
        }
    }
}
