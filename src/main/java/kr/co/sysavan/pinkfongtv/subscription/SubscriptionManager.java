/*
 * Keeps a process-wide registry of purchasable tickets keyed by iapId and drives one subscription
 * flow at a time through SubscriptionHelperActivity. startPurchase or startRestore stores the
 * caller's listener, and for purchases also the ticket. Either method then launches the activity
 * with the request type and product id as intent extras. The purchase handler later calls
 * markProcessed and finishWithResult, which hands the stored ticket and result code to the
 * listener and drops the listener. init copies user-facing message strings from resources into
 * SubscriptionStrings, filling only fields still unset.
 */
package kr.co.sysavan.pinkfongtv.subscription;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class SubscriptionManager {
    static final String TAG = SubscriptionManager.class.getSimpleName();

    public static final int REQUEST_TYPE_NONE = 0;
    public static final int REQUEST_TYPE_PURCHASE = 1;
    public static final int REQUEST_TYPE_RESTORE = 2;

    public static final String EXTRA_REQUEST_TYPE = "requestType";
    public static final String EXTRA_PRODUCT_ID = "productId";

    /**
     * Registered tickets keyed by iapId; getTickets returns this same map, so callers see and
     * change it directly.
     */
    private final HashMap<String, Ticket> tickets;
    /**
     * iapIds of tickets whose purchase completed; as a set, marking the same ticket twice counts
     * once.
     */
    private final Set<String> processedProductIds;

    /**
     * Listener for the flow in progress; each start overwrites it, and finishWithResult clears it
     * after one delivery.
     */
    private OnSubscriptionResultListener resultCallback;
    /**
     * Ticket of the last started purchase, handed back to the listener; startRestore leaves it
     * unchanged.
     */
    private Ticket pendingTicket;

    private static SubscriptionManager instance = null;

    private SubscriptionManager() {
        this.tickets = new HashMap<String, Ticket>();
        this.processedProductIds = new HashSet<String>();
        this.resultCallback = null;
        this.pendingTicket = null;
    }

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    public static void init(Application app) {
        initStrings(app);
    }

    /**
     * Each string is loaded only while it is still null, so calling init again keeps the values
     * already set.
     */
    private static void initStrings(Application app) {
        if (SubscriptionStrings.checkingHistory == null) {
            SubscriptionStrings.checkingHistory = app.getString(R.string.inapp_check_bought_history);
        }
        if (SubscriptionStrings.processingPurchase == null) {
            SubscriptionStrings.processingPurchase = app.getString(R.string.inapp_processing_purchase);
        }
        if (SubscriptionStrings.completePurchase == null) {
            SubscriptionStrings.completePurchase = app.getString(R.string.inapp_complete_purchase);
        }
        if (SubscriptionStrings.canceledPurchase == null) {
            SubscriptionStrings.canceledPurchase = app.getString(R.string.inapp_canceled_purchase);
        }
        if (SubscriptionStrings.alreadyPurchased == null) {
            SubscriptionStrings.alreadyPurchased = app.getString(R.string.inapp_already_purchased);
        }
        if (SubscriptionStrings.restoreSuccess == null) {
            SubscriptionStrings.restoreSuccess = app.getString(R.string.inapp_succ_restore);
        }
        if (SubscriptionStrings.restoreFailed == null) {
            SubscriptionStrings.restoreFailed = app.getString(R.string.inapp_fail_restore);
        }
        if (SubscriptionStrings.networkFailed == null) {
            SubscriptionStrings.networkFailed = app.getString(R.string.inapp_fail_network);
        }
        if (SubscriptionStrings.maintenanceFailed == null) {
            SubscriptionStrings.maintenanceFailed = app.getString(R.string.inapp_fail_maintenance);
        }
        if (SubscriptionStrings.failedEtc == null) {
            SubscriptionStrings.failedEtc = app.getString(R.string.inapp_fail_etc);
        }
        if (SubscriptionStrings.confirmPurchase == null) {
            SubscriptionStrings.confirmPurchase = app.getString(R.string.inapp_confirm_purchase);
        }
        if (SubscriptionStrings.notSupportItemType == null) {
            SubscriptionStrings.notSupportItemType = app.getString(R.string.inapp_fail_not_support_item_type);
        }
        if (SubscriptionStrings.pleaseWait == null) {
            SubscriptionStrings.pleaseWait = app.getString(R.string.please_wait);
        }
    }

    public void clearTickets() {
        tickets.clear();
    }

    /**
     * Tickets with a null or empty iapId are ignored, and registering another ticket with the same
     * iapId replaces the earlier one.
     */
    public void registerTicket(Ticket ticket) {
        if (ticket != null && ticket.iapId != null && !ticket.iapId.equals("")) {
            tickets.put(ticket.iapId, ticket);
        }
    }

    public void markProcessed(Ticket ticket) {
        if (processedProductIds != null) {
            processedProductIds.add(ticket.iapId);
        }
    }

    public int getProcessedCount() {
        return processedProductIds == null ? 0 : processedProductIds.size();
    }

    public HashMap<String, Ticket> getTickets() {
        return tickets;
    }

    /**
     * The product id extra is added only for purchases, so restore may pass a null ticket, while a
     * purchase needs a non-null ticket.
     */
    protected void startSubscriptionActivity(Context context, int requestType, Ticket ticket) {
        Intent intent = new Intent(context, SubscriptionHelperActivity.class);
        intent.putExtra(EXTRA_REQUEST_TYPE, requestType);
        if (requestType == REQUEST_TYPE_PURCHASE) {
            intent.putExtra(EXTRA_PRODUCT_ID, ticket.iapId);
        }
        context.startActivity(intent);
    }

    public void startRestore(Context context, OnSubscriptionResultListener callback) {
        resultCallback = callback;
        startSubscriptionActivity(context, REQUEST_TYPE_RESTORE, null);
    }

    /**
     * The null check guards the iapId read in startSubscriptionActivity. The listener and ticket
     * are stored before launching so that finishWithResult can find them.
     */
    public void startPurchase(Context context, Ticket ticket, OnSubscriptionResultListener callback) {
        if (ticket == null) {
            throw new IllegalArgumentException("No such registered ticket");
        }

        resultCallback = callback;
        pendingTicket = ticket;
        startSubscriptionActivity(context, REQUEST_TYPE_PURCHASE, ticket);
    }

    /**
     * Delivers at most once per start: the listener is cleared after the call, so a second result
     * with no new start is dropped.
     */
    public void finishWithResult(int ret) {
        if (resultCallback != null) {
            resultCallback.onResult(pendingTicket, ret);
            resultCallback = null;
        }
    }
}
