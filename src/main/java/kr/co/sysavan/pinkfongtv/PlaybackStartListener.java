/*
 * Called when PositionChecker sees the playback position pass zero.
 */
package kr.co.sysavan.pinkfongtv;

public interface PlaybackStartListener {
    void onPlaybackStart();
}
