/*
 * Holds fixed integer view identifiers, some of which the coupon dialog, activity and web view
 * pass to findViewById, alongside ids for further named views.
 */
package kr.co.sysavan.sscoupon;

public final class SSCouponIdRes {

    public static final int btn_ok;
    public static final int btn_retry;
    public static final int coupon_webview;
    public static final int rl_loading_failed;
    public static final int rl_loading_now;
    public static final int wv_main;

    public static final int btn_test = 2131624220;
    public static final int cb_overviewmode = 2131624218;
    public static final int cb_overwriteuseragent = 2131624219;
    public static final int et_app_id = 2131624213;
    public static final int et_coupon_code = 2131624216;
    public static final int et_device_id = 2131624214;
    public static final int et_partner = 2131624215;
    public static final int et_url = 2131624212;
    public static final int spin_view = 2131624217;

    static {
        btn_ok = 2131624211;
        btn_retry = 2131624210;
        coupon_webview = 2131624209;
        rl_loading_failed = 2131624222;
        rl_loading_now = 2131624223;
        wv_main = 2131624221;
    }

}
