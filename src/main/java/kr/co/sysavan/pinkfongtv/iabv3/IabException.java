package kr.co.sysavan.pinkfongtv.iabv3;

import kr.co.sysavan.pinkfongtv.exception.BillingResult;

/**
 * Carries a BillingResult so callers can read the response code, not only the message.
 */
public class IabException
extends Exception {
    /** The Result */
    BillingResult result;

    public IabException(BillingResult r) {
        this(r, null);
    }

    public BillingResult getResult() {
        return result;
    }

    public IabException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public IabException(BillingResult r, Exception cause) {
        // The exception message is the result's message, so r must not be null.
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

}
