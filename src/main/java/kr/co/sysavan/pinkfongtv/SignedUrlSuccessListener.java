/*
 * Checks a fresh signed-url response against the file being played: it parses the episode files,
 * picks one and compares its key with the stored playbackInfo key. A different key removes the
 * ticket for the request url and reloads the video from Undefined. A matching key or no picked
 * file continues through onControlsShown. JSON errors are only logged.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.pinkfongtv.media.EpisodeFile;
import kr.co.sysavan.pinkfongtv.media.EpisodeFileSelector;

import kr.co.sysavan.sspatcher.Logger;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SignedUrlSuccessListener implements Response.Listener<JSONObject> {
	final TvPlayerActivity		playerActivity; 
	final NpkDownload			playbackInfo;
	final String				requestUrl;
	SignedUrlSuccessListener(TvPlayerActivity playerActivity, NpkDownload playbackInfo, String requestUrl) {
		this.playerActivity = playerActivity;
		this.playbackInfo = playbackInfo; 
		this.requestUrl = requestUrl;
	}
    
	@Override
	public void onResponse(JSONObject response) {
    	try {
    		// A null pick takes the onControlsShown branch below.
    		EpisodeFile newFile = EpisodeFileSelector.getInstance().pickFile(EpisodeFileSelector.getInstance().parseEpisodeFiles(response));
    		if(newFile != null) {
    			Logger.error(TvPlayerActivity.TAG, "key = " + newFile.key);
    			// playbackInfo.key must not be null here, since equals is called on it.
    			if(!playbackInfo.key.equals(newFile.key)) {
    				if (AppConfig.isDebugMode) {
    					AppUtils.showToast("The npk keys are different \n(new =" + newFile.key + ", old = " + playbackInfo.key + "). ");
    				}
    				Logger.error(TvPlayerActivity.TAG, "onReceiveResponseFromSSAPIServer(), The npk keys are different (new =" + newFile.key + ", old = " + playbackInfo.key + "). ");
    				// The old ticket is removed and loadState reset to Undefined before
    				// loadVideo2(true), so the reload starts from the first phase.
    				TicketManager.getInstance().removeItem(requestUrl);
    				playerActivity.loadState = LoadState.Undefined;
    				playerActivity.loadVideo2(true);
    			} else {
    				if (AppConfig.isDebugMode) {
    					AppUtils.showToast("The npk keys are same (" + newFile.key + "), \nongoing video playing");
    				}
    				Logger.debug(TvPlayerActivity.TAG, "onReceiveResponseFromSSAPIServer(), The npk keys are same (" + newFile.key + "), ongoing video playing");
    				playerActivity.onControlsShown();
    			}
    		} else {
	    		playerActivity.onControlsShown();
    		}
    	} catch(JSONException e) {
    		// After a parse error nothing else is called, so the player keeps its current state.
    		Logger.error(TvPlayerActivity.TAG, "", e);
    	}
	}
}
