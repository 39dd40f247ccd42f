/*
 * Reports a restore started by the fragment. Results 0 and 1 both count as success, and then the
 * processed count decides between a refresh with the success toast and the no-history toast. Any
 * other result shows the failure toast.
 */
package kr.co.sysavan.pinkfongtv.ui;

import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.subscription.OnSubscriptionResultListener;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class RestoreAllListener implements OnSubscriptionResultListener {
	final ParentPageFragment owner;

	RestoreAllListener(ParentPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Ticket product, int result) {
		boolean success = (result == 0 || result == 1);
		if (success) {
			if (SubscriptionManager.getInstance().getProcessedCount() > 0) {
				owner.refresh();
				AppUtils.showToast(R.string.restore_all_success);
			}
			else {
				AppUtils.showToast(R.string.restore_all_success_but_nohistory);
			}
		}
		else {
			AppUtils.showToast(R.string.restore_all_fail);
		}
	}
}
