// Part of the in-app billing stand-in (see BillingResult): the purchases the store holds for this
// user, by product id (sku).
package kr.co.sysavan.pinkfongtv.exception;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    Inventory() {
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getProductId(), purchase);
    }

    /** Null when the user owns no purchase of this product. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
