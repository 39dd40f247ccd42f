/*
 * Holds a fixed integer identifier for one named boolean resource.
 */
package kr.co.sysavan.sscoupon;

public final class SSCouponBoolRes {
    public static final int sscoupon_true_false = 2131492864;
}
