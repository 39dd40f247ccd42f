package kr.co.sysavan.pinkfongtv;

import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs the cover steps in the order CoverActivity sends them: patcher, country, tickets, channel
 * and bundle data, purchase restore, next screen.
 */
class CoverHandler extends SafeHandler {

    /**
     * Held weakly so queued messages don't keep a finished activity alive. Messages that arrive
     * after it is collected are dropped.
     */
    private WeakReference<CoverActivity> activityRef;

    /**
     * Must run before the first message is dispatched; until then activityRef is null.
     */
    final void attachActivity(CoverActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected boolean isAllowed(Message msg) {
        // No message is filtered out.
        return true;
    }

    @Override
    protected void dispatch(Message msg) {
        CoverActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1: // start: run the patcher (CoverFinishCallback sends 2)
                activity.checkUpdate();
                break;
            case 2: // patcher ready: look up the country (sends 3)
                activity.showLoadingDialog(activity);
                activity.requestCountry();
                break;
            case 3: // country known: reload the tickets (sends 4)
                activity.onTicketsReloaded();
                break;
            case 4: // compare the data hashes (sends 5, 6, 7 or 4)
                activity.checkDbData();
                break;
            case 5: // channel list changed: download it (sends 4)
                activity.requestChannels(activity.tabChannelsJson);
                break;
            case 6: // bundle list changed: download it (sends 4)
                activity.requestBundles(activity.bundlesJson);
                break;
            case 7: // data ready: restore purchases (CoverSubscriptionListener sends 8)
                activity.restorePurchases();
                break;
            case 8: // done: next screen; a later visit to the cover screen starts a new flow
                CoverActivity.handler = null;
                activity.dismissLoadingDialog();
                activity.onPatcherComplete();
                break;
            default:
                break;
        }
    }
}
