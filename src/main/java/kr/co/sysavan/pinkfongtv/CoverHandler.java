package kr.co.sysavan.pinkfongtv;

import android.os.Message;

import java.lang.ref.WeakReference;

class CoverHandler extends SafeHandler {

    private WeakReference<CoverActivity> activityRef;

    final void attachActivity(CoverActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected boolean isAllowed(Message msg) {
        return true;
    }

    @Override
    protected void dispatch(Message msg) {
        switch (msg.what) {
            case 1:
                activityRef.get().showStartupScreen();
                break;
            case 2:
                CoverActivity.finishCover(activityRef.get(), activityRef.get());
                activityRef.get().loadMainScreen();
                break;
            case 3:
                activityRef.get().showUpdateDialog();
                break;
            case 4:
                activityRef.get().goToNextScreen();
                break;
            case 5:
                CoverActivity.showPopup(activityRef.get(), activityRef.get().updateDialog);
                break;
            case 6:
                CoverActivity.showDialogWithListener(activityRef.get(), activityRef.get().noticeDialog);
                break;
            case 7:
                activityRef.get().showNetworkError();
                break;
            case 8:
                activityRef.get().applyServerData();
                activityRef.get().startMainActivity();
                break;
            default:
                break;
        }
    }
}
