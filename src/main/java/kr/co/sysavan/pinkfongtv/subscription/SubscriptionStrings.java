/*
 * A process-wide set of public static message texts. Each field is null until something assigns
 * it, and any caller reading it before then gets null.
 */
package kr.co.sysavan.pinkfongtv.subscription;

/**
 * The billing messages, loaded once from the string resources by SubscriptionManager.init.
 */
public class SubscriptionStrings {
    /**
     * The fields are plain mutable statics with no synchronization.
     */
    public static String checkingHistory = null;
    public static String processingPurchase = null;
    public static String completePurchase = null;
    public static String canceledPurchase = null;
    public static String alreadyPurchased = null;
    public static String restoreSuccess = null;
    public static String restoreFailed = null;
    public static String networkFailed = null;
    public static String maintenanceFailed = null;
    public static String failedEtc = null;
    public static String confirmPurchase = null;
    public static String notSupportItemType = null;
    public static String pleaseWait = null;
}
