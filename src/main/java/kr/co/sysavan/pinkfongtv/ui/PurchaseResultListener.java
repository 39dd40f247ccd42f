/*
 * Reports the outcome of a purchase started from an item view. Any non-zero result shows the
 * cancel toast. Zero shows the success toast, opens the detail dialog when the ticket has an
 * action URL and a dialog, and posts MutableFlag(true) so that a started ParentPageFragment
 * refreshes.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.text.TextUtils;

import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.data.MutableFlag;
import kr.co.sysavan.pinkfongtv.subscription.OnSubscriptionResultListener;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

import org.greenrobot.eventbus.EventBus;

class PurchaseResultListener implements OnSubscriptionResultListener {
	final PurchaseConfirmListener owner;

	PurchaseResultListener(PurchaseConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Ticket product, int result) {
		if (result != 0) {
			AppUtils.showToast(R.string.inapp_subscribe_cancel);
		}
		else {
			AppUtils.showToast(R.string.inapp_subscribe_success);
			if (!TextUtils.isEmpty(product.getActionUrl()) && product.hasDialog()) {
				// owner.owner.owner walks back through the confirm and click listeners to the
				// tapped SubscriptionItemView.
				owner.owner.owner.showDetailDialog(product);
			}
			EventBus.getDefault().post(new MutableFlag(true));
		}
	}
}
