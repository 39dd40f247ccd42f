/*
 * Runs when the patcher signals cancel. It reports how long the patch step took, detaches itself
 * from the patcher, sets up the web logger and sends message 2, which starts the country lookup.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.sspatcher.CancelCallback;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspatcher.WebLogger;
import kr.co.sysavan.sspatcher.ServerSetting;

class CoverFinishCallback implements CancelCallback {

    final CoverActivity activity;
    final long startTime;

    CoverFinishCallback(CoverActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onCancel() {
        // Elapsed milliseconds since startTime. For example, a startTime 1500 ms ago gives 1500.
        long responseTime = System.currentTimeMillis() - startTime;
        AnalyticsHelper.getInstance().sendPatcherTimingEvent(responseTime);

        Patcher.getInstance().setPatcherListener((CancelCallback) null);

        configureNervService();

        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(2));
    }

    /**
     * Points the web logger at its log URL and initialises it with the application and the CMS and
     * app ids. The app version is set and logs are sent only when the patcher has version info.
     */
    private void configureNervService() {
        WebLogger webLogger = WebLogger.getInstance();
        webLogger.setServerUrl(ServerSetting.url("http://logs.example/q.php"));
        webLogger.init(activity.getApplication(), AppConfig.cmsId, AppConfig.appId);
        if (Patcher.getInstance().getVersionInfo() != null) {
            webLogger.setAppVersion(AppConfig.appVersion);
            webLogger.sendLogsToServer();
        }
    }

}
