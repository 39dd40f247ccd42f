// Part of the in-app billing stand-in (see BillingResult): told when an inventory query ends.
package kr.co.sysavan.pinkfongtv.exception;

public interface InventoryListener {
    void onQueryFinished(BillingResult result, Inventory inventory);
}
