/*
 * Holds one int identifier for a string resource, a compile-time constant that callers inline.
 */
package kr.co.sysavan.pinkfongtv;

public final class StringResources {
    public static final int sscoupon_true_false = 2131492864;

}
