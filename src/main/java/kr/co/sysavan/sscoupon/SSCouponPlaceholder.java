/*
 * Empty final class with no members, declared in this package.
 */
package kr.co.sysavan.sscoupon;

public final class SSCouponPlaceholder {
}
