/*
 * Completes an inventory query. On failure it logs and reports code 7. Otherwise it refreshes the
 * stored subscriptions and reports 0 when at least one ticket was processed, or 1 when none was.
 * The activity finishes in every case.
 */
package kr.co.sysavan.pinkfongtv.subscription;

import kr.co.sysavan.pinkfongtv.Analytics;
import kr.co.sysavan.pinkfongtv.exception.BillingResult;
import kr.co.sysavan.pinkfongtv.exception.Inventory;
import kr.co.sysavan.pinkfongtv.exception.InventoryListener;
import kr.co.sysavan.sspatcher.Logger;

class InventoryQueryListener implements InventoryListener
{
	final SubscriptionHelperActivity activity;
	InventoryQueryListener(SubscriptionHelperActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onQueryFinished(BillingResult result, Inventory inv) {

		// Starts as the failure code and is replaced only when the query succeeds.
		int errorCode = 7;
		
		if (result.isFailure())
		{
			Logger.error(SubscriptionHelperActivity.TAG, "Failed to query inventory: " + result);
			
			Analytics.getInstance().logErrorWithCode(SubscriptionHelperActivity.TAG, "failed_to_query_inventory", result.getMessage(), result.getResponse());
		}
		else
		{
			int needRelaunchL2Activity = activity.refreshSubscriptionStatus2(inv);
			errorCode = needRelaunchL2Activity == 0 ? 1 : 0;
		}
		
		SubscriptionManager.getInstance().finishWithResult(errorCode);
		activity.finish();
	}
}
