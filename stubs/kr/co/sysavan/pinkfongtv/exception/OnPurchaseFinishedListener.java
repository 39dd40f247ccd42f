// Part of the in-app billing stand-in (see BillingResult): told when a purchase flow ends; the
// purchase is null when it failed.
package kr.co.sysavan.pinkfongtv.exception;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
