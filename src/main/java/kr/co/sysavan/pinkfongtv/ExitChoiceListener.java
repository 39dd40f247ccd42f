/*
 * Acts on the exit popup's result: 0 closes the player with result code 4, and any other value
 * calls finishWithResult(false) or resumes playback.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.ui.popup.OnJumpListener;

class ExitChoiceListener implements OnJumpListener {
    final TvPlayerActivity playerActivity;

    ExitChoiceListener(TvPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
	public void onResult(int j) {
		if(j == 0) {
			playerActivity.setResult(4);
			playerActivity.finish();
		} else {
            // showSubtitle is set on playback completion and cleared when rendering starts, so it
            // marks a video that has ended.
            if (playerActivity.showSubtitle) {
                playerActivity.finishWithResult(false);
            } else {
                playerActivity.resumePlayback();
            }
		}
	}
}
