package kr.co.sysavan.pinkfongtv.iabv3;

/**
 * Exception thrown when Base64 input cannot be decoded.
 *
 */

public class Base64DecoderException extends Exception {
    /**
     * Thrown when Base64 input cannot be decoded.
     */
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }

}
