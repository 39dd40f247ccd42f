/*
 * Handles the confirm tap of the QR promotion dialog. It logs the QR values with the ticket code
 * captured when the dialog was built. Then it either buys the ticket whose iapId equals the QR
 * extra or shows the duplicate notice.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.DialogInterface;

import kr.co.sysavan.pinkfongtv.Analytics;
import kr.co.sysavan.pinkfongtv.TicketManager;
import kr.co.sysavan.pinkfongtv.content.Ticket;

class PromotionDialogListener implements DialogInterface.OnClickListener {
	final ParentPageFragment owner;
	final String qrMedia;
	final String qrSource;
	final String qrIap;
	final String subscriptionState;

	PromotionDialogListener(ParentPageFragment owner, String qrMedia, String qrSource, String qrIap, String subscriptionState) {
		this.owner = owner;
		this.qrMedia = qrMedia;
		this.qrSource = qrSource;
		this.qrIap = qrIap;
		this.subscriptionState = subscriptionState;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Analytics.getInstance().logOpenIapWithToken(qrMedia, qrSource, "c", qrIap, subscriptionState);

		if (subscriptionState.contains("f")) {
			for (Ticket product : TicketManager.getInstance().tickets) {
				// The loop stops at the first match. With no match, including a null qrIap,
				// nothing is purchased.
				if (product.iapId.equals(qrIap)) {
					owner.purchaseProduct(product);
					break;
				}
			}
		}
		else {
			owner.showDuplicateDialog();
		}
	}
}
