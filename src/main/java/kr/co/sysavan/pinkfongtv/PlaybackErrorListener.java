/*
 * Logs media player errors, adding the current episode's uuid and title when its Realm record
 * exists, then hands most errors to onLoadTimeout.
 */
package kr.co.sysavan.pinkfongtv;

import android.media.MediaPlayer;

import kr.co.sysavan.pinkfongtv.model.RealmMedia;

import kr.co.sysavan.sspatcher.Logger;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final TvPlayerActivity playerActivity;

    PlaybackErrorListener(TvPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
        // Finds the RealmMedia whose uuid equals the playlist's current url; when there is none,
        // only the episode log is skipped.
        RealmMedia media = playerActivity.realm.where(RealmMedia.class).equalTo("uuid", PlaylistManager.getInstance().getCurrentUrl()).findFirst();
        if(media != null) {
            Logger.error(TvPlayerActivity.TAG, "onError(), Episode.Uuid = " + media.getUuid() + ", Episode.Title = " + media.getTitle());
        }
        Logger.error(TvPlayerActivity.TAG, "onError(), what = " + what + ", extra " + extra);
        // -38 signals an invalid operation state of the player
        if (-38 == what) {
            Logger.error(TvPlayerActivity.TAG, "onError(), invalid_opreration");
        }
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            Logger.error(TvPlayerActivity.TAG, "onError(), MEDIA_ERROR_MALFORMED");
        }
        // Error -38 is only logged; every other code, malformed media included, goes to
        // onLoadTimeout.
        if (-38 != what) {
		    playerActivity.onLoadTimeout();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
	}
}
