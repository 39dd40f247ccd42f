/*
 * Inflates a row that shows a ticket's subscription name and a one-line summary of its dates, then
 * scales the whole row by the app's screen scale.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class SubscriptionInfoView extends RelativeLayout{

	public SubscriptionInfoView(Context context, Ticket ticket) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.parent_page_my_subscription, this,true);
		// The height is fixed at 122 before the scaleView call below applies the screen scale.
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 122));

		TextView vTitle = (TextView)findViewById(R.id.tv_pp_subscription_name);
		vTitle.setText(ticket.name);
		vTitle.setTypeface(AppConfig.fontRegular);

		TextView vSub = (TextView)findViewById(R.id.tv_pp_subscription_period);
		vSub.setTypeface(AppConfig.fontRegular);

		StringBuilder t = new StringBuilder();
		// The line reads the initiation label, ": " and statusText, then six spaces. After that
		// comes the next-purchase label when the subscription auto-renews, or the valid-until
		// label otherwise, followed by ": " and messageText.
		t.append(getResources().getString(R.string.subscribe_initiationDate)).append(": ").append(ticket.statusText).append("      ");
		t.append(getResources().getString(ticket.subscription.autoRenewing
                                          ? R.string.subscribe_nextPurchaseDate
                                          : R.string.subscribe_validUntilDate)).append(": ").append(ticket.messageText);

		vSub.setText(t.toString());

		AppUtils.scaleView(AppConfig.screenScale, this, true);
	}

}
