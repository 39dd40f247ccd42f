/*
 * Holds fixed integer identifiers for the coupon screen's named drawable resources, written as
 * literal values.
 */
package kr.co.sysavan.sscoupon;

public final class SSCouponDrawableRes {

    public static final int sscoupon_btn_ok = 2130837835;
    public static final int sscoupon_btn_retry = 2130837836;
    public static final int sscoupon_check_connection = 2130837837;
    public static final int sscoupon_frame = 2130837838;
    public static final int sscoupon_title = 2130837839;
    public static final int sscoupon_title_text = 2130837840;
}
