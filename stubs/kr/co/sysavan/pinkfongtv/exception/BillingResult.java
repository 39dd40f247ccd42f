// Stand-in (with BillingHelper, Inventory, Purchase and the three listeners) for the in-app billing
// v3 helper family this app names: Google's TrivialDrive IabHelper classes under other names, which
// talk to the Play Store's billing service, and that cannot be had here. The result of one billing
// operation: a response code of the billing API and a message.
package kr.co.sysavan.pinkfongtv.exception;

public class BillingResult {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    /**
     * The message is returned as given; IabResult appends the response's description.
     */
    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
