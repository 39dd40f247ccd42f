package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.content.NpkDownload;

import kr.co.sysavan.sspatcher.Logger;

/**
 * Volley error callback for the signed-URL request; playback continues with the current file.
 */
class SignedUrlErrorListener implements com.android.volley.aa {
    final TvPlayerActivity playerActivity;
    final NpkDownload	   playbackInfo;

    SignedUrlErrorListener(TvPlayerActivity playerActivity, NpkDownload playbackInfo) {
        this.playerActivity = playerActivity;
        this.playbackInfo = playbackInfo;
    }

	@Override
	public void a(com.android.volley.ag error) {
        // Only these two error types, and only on tablets, are reported to analytics; every error
        // is still logged.
        if ((error instanceof com.android.volley.af || error instanceof com.android.volley.o) && AppConfig.isTablet)
        	Analytics.getInstance().logEvent(	TvPlayerActivity.TAG, 
					                     		"failed_to_request_signed_url", 
					                     		error.toString(), 
					                     		"", 
					                     		playbackInfo.episodeUrl);
    	Logger.error (TvPlayerActivity.TAG, "onReceiveResponseFromSSAPIServer(), response = " + error.toString());
    	// Controls are shown for every error, so the player is never left without them.
    	playerActivity.onControlsShown();
	}
}
