// Part of the in-app billing stand-in (see BillingResult): told when BillingHelper's setup ends.
package kr.co.sysavan.pinkfongtv.exception;

public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
