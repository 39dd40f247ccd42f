/*
 * When the web server reports that it has started, logs this and posts a ServerStartRunnable to
 * TvPlayerActivity's handler, which then loads the video.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.sspatcher.Logger;

class ServerStartListener implements WebRequestListener {
    final TvPlayerActivity activity;

    ServerStartListener(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServerStart(WebServer webServer) {
        Logger.d(TvPlayerActivity.TAG, "nanohttp start!");

        TvPlayerActivity.handler.post(new ServerStartRunnable(this));
    }
}
