/*
 * Callback that receives a ticket and integer result code when a subscription flow ends.
 */
package kr.co.sysavan.pinkfongtv.subscription;

import kr.co.sysavan.pinkfongtv.content.Ticket;

public interface OnSubscriptionResultListener {
    public void onResult(Ticket ticket, int ret);
}
