/*
 * Handles a dialog button by clearing the global mobile-data warning flag, allowing downloads, and
 * starting a download of the stored url.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

class ContinuePlayClickListener implements DialogInterface.OnClickListener {
    final TvPlayerActivity playerActivity;
    final String url;

    ContinuePlayClickListener(TvPlayerActivity playerActivity, String url) {
        this.playerActivity = playerActivity;
        this.url = url;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		// Both flags are static AppConfig fields, so the change lasts beyond this dialog.
		AppConfig.warnOnMobileData = false;
		AppConfig.canDownload = true;
		DownloadManager.getInstance().startDownload(url);
	}         
}
