/*
 * Handles the end of billing setup by first marking setup as done. On failure it reports code 7
 * and finishes. Otherwise it starts the purchase flow for request type 1 or the inventory query
 * for type 2, and finishes the activity for any other type.
 */
package kr.co.sysavan.pinkfongtv.subscription;

import kr.co.sysavan.pinkfongtv.exception.BillingResult;
import kr.co.sysavan.pinkfongtv.exception.SetupFinishedListener;
import kr.co.sysavan.sspatcher.Logger;

class SetupListener implements SetupFinishedListener {
	final SubscriptionHelperActivity activity;

	SetupListener(SubscriptionHelperActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
		activity.setupState = 2;
		if (result.isFailure()) {
			Logger.error(SubscriptionHelperActivity.TAG, "Problem setting up in-app billing: " + result);

			SubscriptionManager.getInstance().finishWithResult(7);
			activity.finish();
			return;
		}
		// billingHelper is null once the activity has been destroyed, so a late setup callback
		// then does nothing more.
		if(activity.billingHelper != null)
		{
			switch (activity.requestType)
			{
			case 1:
				activity.launchPurchaseFlow(activity.productId);
				break;
			case 2:
				activity.queryInventory();
				break;
			default:
				activity.finish();
			}
		}
	}
}
