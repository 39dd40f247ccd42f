// Part of the in-app billing stand-in (see BillingResult): the helper that sets up billing, queries
// the user's purchases and runs a purchase flow. There is no store here, so nothing can be bought:
// setup succeeds, an inventory query returns the purchases the store holds (none, unless a test
// added one with addPurchase), and a purchase flow ends unpaid with "item unavailable". Results
// are delivered on the main thread, after the call returns, as from the real service.
package kr.co.sysavan.pinkfongtv.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
    private static final String TAG = "BillingHelper";

    /** What the store holds for this user; filled only by tests. */
    private static final List<Purchase> storePurchases = new ArrayList<Purchase>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    private boolean disposed;

    /** The key would verify the store's signatures; this store signs nothing. */
    public BillingHelper(Activity activity, String base64PublicKey, Bundle savedInstanceState) {
    }

    /** For tests: the store now holds this purchase for the user (as after a real purchase). */
    public static void addPurchase(Purchase purchase) {
        synchronized (storePurchases) {
            storePurchases.add(purchase);
        }
    }

    /** The listener for results that come back through handleActivityResult (none here). */
    public void setPurchaseListener(OnPurchaseFinishedListener listener) {
    }

    /** Debug logging on or off. */
    public void setInitialized(boolean debug) {
        this.debugLog = debug;
    }

    /**
     * Setup always succeeds and may run again; TrivialDrive's IabHelper throws when it is already
     * set up.
     */
    public void startSetup(final SetupFinishedListener listener) {
        if (disposed) {
            throw new IllegalStateException("BillingHelper was disposed of.");
        }
        log("Starting in-app billing setup.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupDone = true;
                listener.onSetupFinished(new BillingResult(BillingResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /** No store screen is ever started, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
    }

    public void saveInstanceState(Bundle outState) {
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final InventoryListener listener) {
        checkSetupDone("queryInventory");
        final Inventory inventory = new Inventory();
        synchronized (storePurchases) {
            for (Purchase p : storePurchases) {
                inventory.addPurchase(p);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryFinished(new BillingResult(BillingResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * No operation in progress is tracked, so overlapping flows do not throw as they do in
     * IabHelper.
     */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                                   final OnPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        log("Constructing buy intent for " + sku + ", item type: " + itemType);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(new BillingResult(BillingResult.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
                        "Requested product is not available for purchase."), null);
            }
        });
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void log(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }
}
