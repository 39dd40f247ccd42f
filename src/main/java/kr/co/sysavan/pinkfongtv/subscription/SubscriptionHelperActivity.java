/*
 * Runs one billing request and then finishes; the intent's requestType selects a purchase of
 * productId (1) or an inventory refresh (2). Setup starts in onResume only while setupState is
 * pending, and SetupListener dispatches the request once setup completes. Results reach
 * SubscriptionManager.finishWithResult, from onActivityResult after a purchase or from the
 * listeners otherwise. setupState is saved across recreation so that setup does not start twice.
 */
package kr.co.sysavan.pinkfongtv.subscription;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.exception.BillingHelper;
import kr.co.sysavan.pinkfongtv.exception.Inventory;
import kr.co.sysavan.pinkfongtv.exception.InventoryListener;
import kr.co.sysavan.pinkfongtv.exception.OnPurchaseFinishedListener;
import kr.co.sysavan.pinkfongtv.exception.Purchase;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

public class SubscriptionHelperActivity extends Activity {

	private static final int RC_REQUEST = 10001;

	/**
	 * These are the setupState values; SetupListener writes SETUP_DONE as the literal 2.
	 */
	private static final int SETUP_PENDING = 0;
	private static final int SETUP_STARTED = 1;
	private static final int SETUP_DONE = 2;
	private static final int REQUEST_TYPE_NONE = 0;

	int setupState = SETUP_PENDING;

	int requestType;
	String productId;

	BillingHelper billingHelper;
	static final String TAG = SubscriptionHelperActivity.class.getSimpleName();

	private final InventoryListener queryListener = new InventoryQueryListener(this);
	private final OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// productId is read only for a purchase request; other types leave it null.
		requestType = intent.getIntExtra("requestType", REQUEST_TYPE_NONE);
		if ( requestType == 1 ) {
			productId = intent.getStringExtra("productId");
		}

		billingHelper = new BillingHelper(this, AppConfig.locale, savedInstanceState);
		billingHelper.setPurchaseListener(purchaseListener);
		billingHelper.setInitialized(AppConfig.isDebugMode);

		// A restored state keeps setupState, so onResume does not repeat a setup that was already
		// started or finished.
		if ( savedInstanceState != null ) {
			setupState = savedInstanceState.getInt("mSetupState", SETUP_PENDING);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if ( setupState == SETUP_PENDING ) {
			setupState = SETUP_STARTED;
			billingHelper.startSetup(new SetupListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (billingHelper == null) {
			return;
		}

		// Reports 7 when the billing helper does not claim this result and 0 when it does, then
		// finishes in both cases.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the billing helper, so pass it on to the activity
			super.onActivityResult(requestCode, resultCode, data);
			SubscriptionManager.getInstance().finishWithResult(7);
		} else {
			SubscriptionManager.getInstance().finishWithResult(0);
		}

		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Logger.info(TAG, "Destroying helper.");
		// Nulling the helper lets SetupListener skip its work if setup finishes after the activity
		// is destroyed.
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putInt("mSetupState", setupState);
		billingHelper.saveInstanceState(outState);
	}

	final void queryInventory() {
		billingHelper.queryInventoryAsync(false, null, queryListener);
	}

	/**
	 * Looks up each known ticket's purchase by iapId. A found purchase is merged into the ticket's
	 * stored record, and if the merged purchaseState is 0 the ticket is marked processed and
	 * counted. A missing purchase clears the stored record. Example: three tickets with two owned
	 * purchases in state 0 return 2.
	 */
	int refreshSubscriptionStatus2(Inventory inv) {
		int updateCount = 0;
		for(Ticket t : SubscriptionManager.getInstance().getTickets().values())
		{
			Purchase p = inv.getPurchase(t.iapId);

			if(p != null)
			{
				PurchaseRecord purchaseReceipt = new PurchaseRecord(p);
				t.subscription.update(t.ticketId, purchaseReceipt);

				if(t.subscription.purchaseState == 0)
				{
					SubscriptionManager.getInstance().markProcessed(t);
					updateCount++;
				}

				Logger.info(TAG, "refreshSubscriptionStatus(), purchase != null, then check receipt");
				Logger.info(TAG, t.subscription.toString());
			}
			else
			{
				t.subscription.reset();
			}
		}

		return updateCount;
	}

	/**
	 * Builds the developer payload as JSON, with uid set to the sku and a fixed store name. It
	 * then starts a subs purchase under RC_REQUEST with the shared purchase listener.
	 */
	void launchPurchaseFlow(String sku){
		JSONObject payload = new JSONObject();
		try{
			payload.put("uid", sku);
			payload.put("store", "googlemarketv3");
		} catch (Exception e){
			// no process
		}
		String payloadJson = payload.toString();

		billingHelper.launchPurchaseFlow(this, sku, "subs", RC_REQUEST, purchaseListener, payloadJson);
	}


}
