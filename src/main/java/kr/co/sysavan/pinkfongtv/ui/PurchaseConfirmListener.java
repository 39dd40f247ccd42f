/*
 * Continues an item-view purchase after the kids-lock dialog. Only result tag 0 logs the click and
 * starts purchasing the item's ticket, with PurchaseResultListener receiving the outcome. Any
 * other tag ends the flow with no action.
 */
package kr.co.sysavan.pinkfongtv.ui;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv.ui.popup.OnKidsLockListener;

class PurchaseConfirmListener implements OnKidsLockListener {
	final SubscriptionItemClickListener owner;

	PurchaseConfirmListener(SubscriptionItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int tag) {
		if (tag == 0) {
			AnalyticsHelper.getInstance().sendPurchaseClickEvent(owner.product.ticketId);
			SubscriptionManager.getInstance().startPurchase(owner.owner.getContext(), owner.product, new PurchaseResultListener(this));
		}
	}
}
