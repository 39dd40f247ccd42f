/*
 * Reports purchases started through the fragment's purchaseProduct. Result 0 shows the success
 * toast and posts MutableFlag(true), which makes a started ParentPageFragment refresh. Any other
 * value shows the cancel toast, and no detail dialog opens on this path.
 */
package kr.co.sysavan.pinkfongtv.ui;

import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.data.MutableFlag;
import kr.co.sysavan.pinkfongtv.subscription.OnSubscriptionResultListener;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

import org.greenrobot.eventbus.EventBus;

class SubscribeListener implements OnSubscriptionResultListener {
	final ParentPageFragment owner;

	SubscribeListener(ParentPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Ticket product, int result) {
		if (result == 0) {
			AppUtils.showToast(R.string.inapp_subscribe_success);
			EventBus.getDefault().post(new MutableFlag(true));
		}
		else {
			AppUtils.showToast(R.string.inapp_subscribe_cancel);
		}
	}
}
