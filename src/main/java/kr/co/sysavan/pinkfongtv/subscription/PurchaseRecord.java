/*
 * Holds one subscription purchase and mirrors it in app preferences, under keys formed from the
 * productId plus a field suffix. load rebuilds a record from those keys, and the Purchase
 * constructor builds one from a billing result. update merges a fresh record into this one,
 * logging cancellations and renewals through Analytics before overwriting the stored values. reset
 * deletes the stored keys and clears the fields.
 */
package kr.co.sysavan.pinkfongtv.subscription;

import kr.co.sysavan.pinkfongtv.Analytics;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.exception.Purchase;
import kr.co.sysavan.sspatcher.Logger;

public class PurchaseRecord {

	/**
	 * Fields default to -1, null or false, the same values load uses when a key is missing.
	 */
	public String orderId = null;
	private String packageName = null;
	private String productId = null;
	public long purchaseTime = -1;
	public int purchaseState = -1;
	private String developerPayload = null;
	private String purchaseToken = null;
	public String kind = null;
	public boolean autoRenewing = false;
	public long initiationTimeMsec = -1;
	public long validUntilTimeMsec = -1;
	
	private PurchaseRecord(String orderId, String packageName, String productId, long purchaseTime,
			int purchaseState, String developerPayload, String purchaseToken, String kind,
			boolean autoRenewing, long initiationTimeMsec, long validUntilTimeMsec)
	{
		this.orderId = orderId;
		this.packageName = packageName;
		this.productId = productId;
		this.purchaseTime = purchaseTime;
		this.purchaseState = purchaseState;
		this.developerPayload = developerPayload;
		this.purchaseToken = purchaseToken;
		this.kind = kind;
		this.autoRenewing = autoRenewing;
		this.initiationTimeMsec = initiationTimeMsec;
		this.validUntilTimeMsec = validUntilTimeMsec;
	}
	
	/**
	 * Reads every field from preferences. A missing productId key falls back to the argument, and
	 * a missing initiation time falls back to the stored purchase time, then to -1.
	 */
	public static PurchaseRecord load(String productId)
	{
		PurchaseRecord purchaseRecord = new PurchaseRecord(
												AppUtils.getStringPref(productId + "_orderId", null),
												AppUtils.getStringPref(productId + "_packageName", null),
												AppUtils.getStringPref(productId + "_productId", productId),
												AppUtils.getLongPref(productId + "_purchaseTime", -1L),
												AppUtils.getIntPref(productId + "_purchaseState", -1),
												AppUtils.getStringPref(productId + "_developerPayload", null),
												AppUtils.getStringPref(productId + "_purchaseToken", null),
												AppUtils.getStringPref(productId + "_kind", null),
												AppUtils.getBooleanPref(productId + "_autoRenewing", false),
												AppUtils.getLongPref(productId + "_initiationTimestampMsec", AppUtils.getLongPref(productId + "_purchaseTime", -1L)),
												AppUtils.getLongPref(productId + "_validUntilTimestampMsec", -1L)
											);
		
		return purchaseRecord;
	}
	
	/**
	 * Copies a billing Purchase field by field; nothing is written to preferences.
	 */
	public PurchaseRecord(Purchase purchase)
	{
		this(
			purchase.getOrderId(),
			purchase.getPackageName(),
			purchase.getProductId(),
			purchase.getPurchaseTime(),
			purchase.getPurchaseState(),
			purchase.getDeveloperPayload(),
			purchase.getPurchaseToken(),
			purchase.getKind(),
			purchase.isAutoRenewing(),
			purchase.getInitiationTimestampMsec(),
			purchase.getValidUntilTimestampMsec()
		);
	}

	/**
	 * Merges newPurchaseReceipt into this record. A kind of new replaces and stores every field.
	 * Any other non-empty kind except update_fail is treated as a later payment, which may report
	 * a cancellation and a renewal before storing. A null, empty or update_fail kind writes
	 * nothing and reloads this record from preferences.
	 */
	public void update(String tid, PurchaseRecord newPurchaseReceipt) {
		
		if(newPurchaseReceipt.kind != null && !newPurchaseReceipt.kind.equals("") && !newPurchaseReceipt.kind.equals("update_fail")) 
		{ 
			if (newPurchaseReceipt.kind.equals("new"))
			{
				Logger.info(SubscriptionManager.TAG, "updatePurchaseReceipt(), productId = " + newPurchaseReceipt.productId + ", kind = new");
				
				// update the receipt
				this.orderId = newPurchaseReceipt.orderId;
				this.packageName = newPurchaseReceipt.packageName;
				this.productId = newPurchaseReceipt.productId;
				this.purchaseTime = newPurchaseReceipt.purchaseTime;
				this.purchaseState = newPurchaseReceipt.purchaseState;
				this.developerPayload = newPurchaseReceipt.developerPayload;
				this.purchaseToken = newPurchaseReceipt.purchaseToken;
				this.kind = newPurchaseReceipt.kind;
				this.autoRenewing = newPurchaseReceipt.autoRenewing;
				this.initiationTimeMsec = newPurchaseReceipt.initiationTimeMsec;
				this.validUntilTimeMsec = newPurchaseReceipt.validUntilTimeMsec;
				
				// These keys use the new productId, since it was just copied in above.
				AppUtils.putStringPref(this.productId + "_orderId", this.orderId);
				AppUtils.putStringPref(this.productId + "_packageName", this.packageName);
				AppUtils.putStringPref(this.productId + "_productId", this.productId);
				AppUtils.putLongPref(this.productId + "_purchaseTime", this.purchaseTime);
				AppUtils.putIntPref(this.productId + "_purchaseState", this.purchaseState);
				AppUtils.putStringPref(this.productId + "_developerPayload", this.developerPayload);
				AppUtils.putStringPref(this.productId + "_purchaseToken", this.purchaseToken);
				AppUtils.putStringPref(this.productId + "_kind", this.kind);
				AppUtils.putBooleanPref(this.productId + "_autoRenewing", this.autoRenewing);
				AppUtils.putLongPref(this.productId + "_initiationTimestampMsec", this.initiationTimeMsec);
				AppUtils.putLongPref(this.productId + "_validUntilTimestampMsec", this.validUntilTimeMsec);
			}
			else
			{
				Logger.info(SubscriptionManager.TAG, "updatePurchaseReceipt(), productId = " + this.productId + ", kind = " + newPurchaseReceipt.kind);
				
				// 2nd, 3rd payment
				int recurringTransaction = (int)((newPurchaseReceipt.validUntilTimeMsec - newPurchaseReceipt.purchaseTime) / (1000 * 60 * 60 * 24) / 30) - 2; 
				if ( recurringTransaction < -1 ) recurringTransaction = -1;
				
				if ( recurringTransaction != -1 ) AppUtils.putIntPref("recurringTransaction", recurringTransaction);

				// report old one first... i.e. cancellation
				this.kind = AppUtils.getStringPref(this.productId + "_kind", "load_fail");
				this.autoRenewing = AppUtils.getBooleanPref(this.productId + "_autoRenewing", false);
				
				if(!this.kind.equals("load_fail") && this.autoRenewing)
				{
					if( !newPurchaseReceipt.autoRenewing )
					{
						reportChange(tid, newPurchaseReceipt, recurringTransaction, "cancelled");
					}
				}       
				// update member
				this.kind = newPurchaseReceipt.kind;
				this.autoRenewing = newPurchaseReceipt.autoRenewing;
				// These two keys use the productId this record held before the update, because
				// productId is only copied further down. They are not written again below.
				AppUtils.putStringPref(this.productId + "_kind", this.kind);
				AppUtils.putBooleanPref(this.productId + "_autoRenewing", this.autoRenewing);
				
				// report new one then. i.e. renewed
				this.initiationTimeMsec = AppUtils.getLongPref(this.productId + "_initiationTimestampMsec", Long.MAX_VALUE);
				if(this.autoRenewing && this.initiationTimeMsec != Long.MAX_VALUE)
				{
					// check newPurchaseReceipt.initiationTimestampMsec is more than 15 days newer than the one on shared preference.
					if(newPurchaseReceipt.initiationTimeMsec > this.initiationTimeMsec + 15*24*60*60*1000)
					{
						// The 15-day margin is 15*24*60*60*1000 = 1,296,000,000 ms. This still
						// fits in an int before it is added to the long stored time.
						reportChange(tid, newPurchaseReceipt, recurringTransaction, "renewed");
					}
				}
    				
				// update the receipt
				this.orderId = newPurchaseReceipt.orderId;
				this.packageName = newPurchaseReceipt.packageName;
				this.productId = newPurchaseReceipt.productId;
				this.purchaseTime = newPurchaseReceipt.purchaseTime;
				this.purchaseState = newPurchaseReceipt.purchaseState;
				this.developerPayload = newPurchaseReceipt.developerPayload;
				this.purchaseToken = newPurchaseReceipt.purchaseToken;
				this.initiationTimeMsec = newPurchaseReceipt.initiationTimeMsec;
				this.validUntilTimeMsec = newPurchaseReceipt.validUntilTimeMsec;
	
				AppUtils.putStringPref(this.productId + "_orderId", this.orderId);
				AppUtils.putStringPref(this.productId + "_packageName", this.packageName);
				AppUtils.putStringPref(this.productId + "_productId", this.productId);
				AppUtils.putLongPref(this.productId + "_purchaseTime", this.purchaseTime);
				AppUtils.putIntPref(this.productId + "_purchaseState", this.purchaseState);
				AppUtils.putStringPref(this.productId + "_developerPayload", this.developerPayload);
				AppUtils.putStringPref(this.productId + "_purchaseToken", this.purchaseToken);
				AppUtils.putLongPref(this.productId + "_initiationTimestampMsec", this.initiationTimeMsec);
				AppUtils.putLongPref(this.productId + "_validUntilTimestampMsec", this.validUntilTimeMsec);
			}
		}
		else // if the new kind is null, empty or update_fail, keep the stored values
		{
			Logger.info(SubscriptionManager.TAG, "updatePurchaseReceipt(), productId = " + newPurchaseReceipt.productId + ", kind = update_fail");
			
			// productId is copied first because every preference key below is built from it. The
			// new record's values serve only as defaults for missing keys, and nothing is written
			// back.
			this.productId = newPurchaseReceipt.productId;
			this.orderId = AppUtils.getStringPref(this.productId + "_orderId", newPurchaseReceipt.orderId);
			this.packageName = AppUtils.getStringPref(this.productId + "_packageName", newPurchaseReceipt.packageName);
			this.purchaseTime = AppUtils.getLongPref(this.productId + "_purchaseTime", newPurchaseReceipt.purchaseTime);
			this.purchaseState = AppUtils.getIntPref(this.productId + "_purchaseState", newPurchaseReceipt.purchaseState);
			this.developerPayload = AppUtils.getStringPref(this.productId + "_developerPayload", newPurchaseReceipt.developerPayload);
			this.purchaseToken = AppUtils.getStringPref(this.productId + "_purchaseToken", newPurchaseReceipt.purchaseToken);
			this.kind = AppUtils.getStringPref(this.productId + "_kind", newPurchaseReceipt.kind);
			this.autoRenewing = AppUtils.getBooleanPref(this.productId + "_autoRenewing", newPurchaseReceipt.autoRenewing);
			this.initiationTimeMsec = AppUtils.getLongPref(this.productId + "_initiationTimestampMsec", newPurchaseReceipt.initiationTimeMsec);
			this.validUntilTimeMsec = AppUtils.getLongPref(this.productId + "_validUntilTimestampMsec", newPurchaseReceipt.validUntilTimeMsec);
		}   
	}
	
	/**
	 * Logs one subscription event with the given state, taking every value from the new record
	 * rather than from this one.
	 */
	private void reportChange(String tid, PurchaseRecord newPurchaseReceipt, int RecurringTransactionNum, String state)
	{		 	
		Analytics.getInstance().logSubscribe(
				SubscriptionManager.TAG,
				tid,
				newPurchaseReceipt.orderId,
				newPurchaseReceipt.productId,
				RecurringTransactionNum,
				state,
				String.valueOf(newPurchaseReceipt.purchaseTime),
				String.valueOf(newPurchaseReceipt.initiationTimeMsec),
				String.valueOf(newPurchaseReceipt.validUntilTimeMsec),
				newPurchaseReceipt.purchaseToken
		);
	}
	
	/**
	 * The keys are removed before productId is cleared, since each key is built from it.
	 * Afterwards every field holds the default that load gives a missing key, except productId,
	 * which becomes null.
	 */
	public void reset()
	{
		AppUtils.removePref(this.productId + "_orderId");
		AppUtils.removePref(this.productId + "_packageName");
		AppUtils.removePref(this.productId + "_productId");
		AppUtils.removePref(this.productId + "_purchaseTime");
		AppUtils.removePref(this.productId + "_purchaseState");
		AppUtils.removePref(this.productId + "_developerPayload");
		AppUtils.removePref(this.productId + "_purchaseToken");
		AppUtils.removePref(this.productId + "_kind");
		AppUtils.removePref(this.productId + "_autoRenewing");
		AppUtils.removePref(this.productId + "_initiationTimestampMsec");
		AppUtils.removePref(this.productId + "_validUntilTimestampMsec");
		
		this.orderId = null;
		this.packageName = null;
		this.productId = null;
		this.purchaseTime = -1;
		this.purchaseState = -1;
		this.developerPayload = null;
		this.purchaseToken = null;
		this.kind = null;
		this.autoRenewing = false;
		this.initiationTimeMsec = -1;
		this.validUntilTimeMsec = -1;
	}
	
	/**
	 * Lists each field except packageName on its own tab-indented line, for logging.
	 */
	@Override
	public String toString(){
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("\tproductId = "+productId+", \n");
		sb.append("\torderId = "+orderId+", \n");
		sb.append("\tpurchaseState = "+purchaseState+", \n");
		sb.append("\tpayload = "+developerPayload+", \n");
		sb.append("\ttoken = "+purchaseToken+", \n");
		sb.append("\tkind = "+kind+", \n");
		sb.append("\tautoRenewing = "+autoRenewing+", \n");
		sb.append("\tpurchaseTime = "+purchaseTime+", \n");
		sb.append("\tinitiationTimestampMsec = "+initiationTimeMsec+", \n");
		sb.append("\tvalidUntilTimestampMsec = "+validUntilTimeMsec);
		return sb.toString();
	}
}
