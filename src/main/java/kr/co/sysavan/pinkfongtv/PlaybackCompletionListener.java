/*
 * Decides what follows when a video ends: teacher mode or a non-PlayAll mode calls
 * finishWithResult(true), while PlayAll loads the next playlist item or finishes when none remain.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

import kr.co.sysavan.sspatcher.Logger;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final TvPlayerActivity playerActivity;
	PlaybackCompletionListener(TvPlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Set before the player check, so the video counts as ended even when the callback comes
		// from another player.
		playerActivity.showSubtitle = true;
		Logger.debug(TvPlayerActivity.TAG, "mp.onCompletion()");
		// Callbacks from any MediaPlayer other than the activity's current one stop here.
		if(mp == playerActivity.mediaPlayer) {
            if(TeacherModeManager.getInstance().isTeacherModeActivated()) {
                playerActivity.finishWithResult(true);
            } else {
                // This only logs; advancing happens below.
                if(PlaylistManager.getInstance().hasNext()) {
                    playerActivity.logPlayEvent("mpe_p7");
                }
                if(PlaylistManager.getInstance().getMode() == PlayMode.PlayAll) {
                    if(PlaylistManager.getInstance().next() != null) {
                        playerActivity.loadVideo2(true);
                    } else {
                        playerActivity.finishWithResult(true);
                    }
                } else {
                    playerActivity.finishWithResult(true);
                }
            }
		}
	}
}
