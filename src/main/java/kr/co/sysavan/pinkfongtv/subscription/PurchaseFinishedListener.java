/*
 * Handles the purchase-finished callback for the subscription helper activity. It looks up the
 * purchased ticket and turns the billing result into a result code. On success it also records
 * analytics, stores purchase details in preferences and updates the ticket's subscription state.
 * It then reports the code through SubscriptionManager.finishWithResult and closes the activity,
 * so the listener stored by the manager hears the outcome of the purchase.
 */
package kr.co.sysavan.pinkfongtv.subscription;

import kr.co.sysavan.pinkfongtv.Analytics;
import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.exception.BillingResult;
import kr.co.sysavan.pinkfongtv.exception.OnPurchaseFinishedListener;
import kr.co.sysavan.pinkfongtv.exception.Purchase;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.sspatcher.Logger;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {
    final SubscriptionHelperActivity activity;

    PurchaseFinishedListener(SubscriptionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Logger.info(SubscriptionHelperActivity.TAG, "Purchase finished: " + result);

        // A null billingHelper makes this return before any result is reported or the activity is
        // finished, so the manager's stored listener stays set.
        if (activity.billingHelper == null) {
            return;
        }

        // Tickets are registered under their iapId, so this finds the ticket whose iapId equals
        // activity.productId; it is null when no such ticket is registered.
        Ticket ticket = SubscriptionManager.getInstance().getTickets().get(activity.productId);
        // Result codes: 0 stays for success, and the failure cases below set 5, 8 or 7.
        int ret = 0;
        if (result.isFailure()) {
            Logger.error(SubscriptionHelperActivity.TAG, "Error purchasing: " + result);
            switch (result.getResponse()) {
                // user canceled
                case -1005:
                case 1:
                    ret = 5;
                    if (ticket != null) {
                        Analytics.getInstance().logLoadButton(SubscriptionHelperActivity.TAG, ticket.ticketId);

                        Logger.error(SubscriptionHelperActivity.TAG, "\tret = " + ret + "ticketId = " + ticket.ticketId);
                    }
                    break;

                // item already owned
                case 7:
                    ret = 8;
                    break;

                default:
                    ret = 7;

                    Logger.error(SubscriptionHelperActivity.TAG, "\tret = " + ret);
                    break;
            }
        } else {
            AnalyticsHelper.getInstance().sendPurchaseEvent(ticket, purchase);

            Analytics.getInstance().logRentButton(SubscriptionHelperActivity.TAG, ticket.ticketId, purchase.getOrderId(), ticket.iapId, String.valueOf(purchase.getPurchaseTime()), purchase.getDeveloperPayload());
            Analytics.getInstance().logSubscribe(SubscriptionHelperActivity.TAG, ticket.ticketId, purchase.getOrderId(), ticket.iapId, -1, "new", String.valueOf(purchase.getPurchaseTime()), String.valueOf(purchase.getInitiationTimestampMsec()), String.valueOf(purchase.getValidUntilTimestampMsec()), purchase.getDeveloperPayload());

            // Purchase details are saved under keys built from the product id: product id "abc"
            // gives "abc_orderId", "abc_purchaseTime" and so on.
            AppUtils.putStringPref(purchase.getProductId() + "_orderId", purchase.getOrderId());
            AppUtils.putLongPref(purchase.getProductId() + "_purchaseTime", purchase.getPurchaseTime());
            AppUtils.putLongPref(purchase.getProductId() + "_initiationTimestampMsec", purchase.getInitiationTimestampMsec());
            AppUtils.putLongPref(purchase.getProductId() + "_validUntilTimestampMsec", purchase.getValidUntilTimestampMsec());

            PurchaseRecord pr = new PurchaseRecord(purchase);

            // The ticket's subscription is updated from a record built from this purchase, and the
            // ticket's iapId is then added to the manager's processed set.
            ticket.subscription.update(ticket.ticketId, pr);

            SubscriptionManager.getInstance().markProcessed(ticket);
        }
        // Runs for success and for every failure alike, and the activity closes right after.
        SubscriptionManager.getInstance().finishWithResult(ret);

        activity.finish();
    }
}
