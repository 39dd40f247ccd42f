// Part of the in-app billing stand-in (see BillingResult): one purchase as the store reports it,
// read from its JSON: the Play purchase fields (orderId, packageName, productId, purchaseTime,
// purchaseState, developerPayload, purchaseToken, autoRenewing) and the subscription fields the
// real helper added from its server-side receipt check (kind, initiationTimestampMsec,
// validUntilTimestampMsec).
package kr.co.sysavan.pinkfongtv.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String orderId;
    private final String packageName;
    private final String productId;
    private final long purchaseTime;
    private final int purchaseState;
    private final String developerPayload;
    private final String purchaseToken;
    private final String kind;
    private final boolean autoRenewing;
    private final long initiationTimestampMsec;
    private final long validUntilTimestampMsec;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId", null);
        packageName = o.optString("packageName", null);
        // A missing productId throws here and other missing fields give null; TrivialDrive's
        // Purchase reads them with optString, which gives empty strings.
        productId = o.getString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload", null);
        purchaseToken = o.optString("purchaseToken", o.optString("token", null));
        kind = o.optString("kind", null);
        autoRenewing = o.optBoolean("autoRenewing");
        initiationTimestampMsec = o.optLong("initiationTimestampMsec", purchaseTime);
        validUntilTimestampMsec = o.optLong("validUntilTimestampMsec", -1L);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getKind() {
        return kind;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public long getInitiationTimestampMsec() {
        return initiationTimestampMsec;
    }

    public long getValidUntilTimestampMsec() {
        return validUntilTimestampMsec;
    }
}
