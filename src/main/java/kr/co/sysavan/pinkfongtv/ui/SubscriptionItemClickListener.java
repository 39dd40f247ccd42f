/*
 * Puts a tap on an item view behind a kids-lock dialog. PurchaseConfirmListener later reads the
 * ticket held here through its owner field.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.view.View;

import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.ui.popup.KidsLockDialog;

class SubscriptionItemClickListener implements View.OnClickListener {
	final SubscriptionItemView owner;
	final Ticket product;

	SubscriptionItemClickListener(SubscriptionItemView owner, Ticket product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		new KidsLockDialog(owner.getContext(), new PurchaseConfirmListener(this)).show();
	}
}
