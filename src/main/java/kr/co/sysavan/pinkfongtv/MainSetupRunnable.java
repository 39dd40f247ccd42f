/*
 * Records whether the user is free or paid as an app property. It then shows a patcher popup over
 * the main layout, and only when no popup appears does it show a pending push message.
 */
package kr.co.sysavan.pinkfongtv;

import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.AppProperties;
import kr.co.sysavan.sspatcher.Patcher;

class MainSetupRunnable implements Runnable {

    final MainActivity activity;

    MainSetupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TicketManager ticketManager = TicketManager.getInstance();
        // A ticket code of exactly "f" means free; any other code is stored as "paid".
        AppProperties.setAppProperty(activity, "paid_user", ticketManager.buildTicketCode().equals("f") ? "free" : "paid");
        boolean hasPopup = Patcher.getInstance().showPopup((RelativeLayout) activity.findViewById(R.id.rl_main));
        // The push message is shown only when no patcher popup was shown.
        if (!hasPopup) {
            if (AppConfig.pushMessage != null) {
                activity.showPushMessage();
            }
        }
    }
}
