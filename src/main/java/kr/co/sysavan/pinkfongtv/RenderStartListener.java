/*
 * On the first rendered frame, completes a pending movie load: it hides loading, sets preview
 * visibility, starts progress updates and moves loadState to Play.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.sspatcher.Logger;

class RenderStartListener implements PlaybackStartListener {
	final TvPlayerActivity playerActivity;
	RenderStartListener(TvPlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void onPlaybackStart() {
		Logger.debug(TvPlayerActivity.TAG, "mp.onRenderStartFromFirst()");
		try {
			// Repeat callbacks do nothing once the state is Play.
			if(playerActivity.loadState == LoadState.LoadMovie) {
                playerActivity.showSubtitle = false;
				playerActivity.hideLoading();
				playerActivity.uiController.setPreviewVisible(playerActivity.isPreviewOnly);
				playerActivity.uiController.startProgressUpdates();
				playerActivity.loadState = LoadState.Play;
			}
		} catch (Exception e) {
			// A failure is logged and swallowed; if it happens before the last step, loadState
			// stays LoadMovie.
			Logger.error(TvPlayerActivity.TAG, "", e);
		}
	}
}
