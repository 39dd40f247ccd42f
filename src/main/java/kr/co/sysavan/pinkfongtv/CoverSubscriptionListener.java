/*
 * On every subscription result, whatever the ticket or status, reapplies the channel flags through
 * TicketManager, then sends message 8 to CoverActivity's static handler.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.subscription.OnSubscriptionResultListener;

class CoverSubscriptionListener implements OnSubscriptionResultListener
{
	CoverActivity activity;
	
	CoverSubscriptionListener(CoverActivity activity)
	{
	    this.activity = activity;
	}
	
	@Override
	public void onResult(Ticket ticket, int status) { TicketManager.getInstance().applyChannelFlags(); CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(8)); }
}
