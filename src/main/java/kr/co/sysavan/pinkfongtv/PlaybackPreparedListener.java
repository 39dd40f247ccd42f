/*
 * Only writes a debug log when a MediaPlayer finishes preparing; state changes come from the
 * render-start and completion listeners.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

import kr.co.sysavan.sspatcher.Logger;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	final TvPlayerActivity playerActivity;
	PlaybackPreparedListener(TvPlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.debug(TvPlayerActivity.TAG, "mp.onPrepared()");
	}
}
