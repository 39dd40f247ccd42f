package kr.co.sysavan.pinkfongtv.iabv3;

/**
 * Carries an IabResult so callers can read the response code, not only the message.
 */
public class IabException
extends Exception {
    /** The Result */
    IabResult result;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabResult getResult() {
        return result;
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        // The exception message is the result's message, so r must not be null.
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

}
