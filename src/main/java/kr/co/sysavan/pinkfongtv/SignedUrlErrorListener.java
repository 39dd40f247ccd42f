/*
 * Handles a failed signed-url request: timeouts and lost connections go to Analytics when API
 * error logging is on, every error is logged, and playerActivity.onControlsShown() is called.
 */
package kr.co.sysavan.pinkfongtv;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import kr.co.sysavan.pinkfongtv.content.NpkDownload;

import kr.co.sysavan.sspatcher.Logger;

class SignedUrlErrorListener implements Response.ErrorListener {
    final TvPlayerActivity playerActivity;
    final NpkDownload	   playbackInfo;

    SignedUrlErrorListener(TvPlayerActivity playerActivity, NpkDownload playbackInfo) {
        this.playerActivity = playerActivity;
        this.playbackInfo = playbackInfo;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
        // Other VolleyError kinds skip Analytics and are only logged.
        if ((error instanceof TimeoutError || error instanceof NoConnectionError) && AppConfig.sendApiErrorLogs)
        	Analytics.getInstance().logError(	TvPlayerActivity.TAG, 
					                     		"failed_to_request_signed_url", 
					                     		error.toString(), 
					                     		"", 
					                     		playbackInfo.episodeUrl);
    	Logger.error (TvPlayerActivity.TAG, "onReceiveResponseFromSSAPIServer(), response = " + error.toString());
    	// This is the same call the success listener makes when the keys match or no file is
    	// picked, so a failed check ends the same way as a passed one.
    	playerActivity.onControlsShown();
	}
}
