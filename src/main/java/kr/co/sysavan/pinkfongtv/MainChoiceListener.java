/*
 * Handles the jump popup's answer: choice 0 follows the stored start type and jump target, and any
 * other choice runs the normal first-start task.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.ui.popup.OnJumpListener;

class MainChoiceListener implements OnJumpListener {

    final MainActivity activity;

    MainChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int choice) {
        if (choice == 0) {
            activity.handleJumpCommand(activity.startType, activity.jumpTarget);
        } else {
            activity.runFirstStartTask();
        }

        // The popup and pending jump are cleared afterwards, so a later call cannot replay them.
        activity.popupDialog = null;
        activity.startType = null;
        activity.jumpTarget = null;
    }
}
