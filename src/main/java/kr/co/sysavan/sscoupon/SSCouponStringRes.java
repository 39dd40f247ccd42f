/*
 * Holds fixed integer identifiers for named string resources: one for the coupon app name, and a
 * group with the sspatcher prefix covering dialog buttons, update notices and network messages.
 */
package kr.co.sysavan.sscoupon;

public final class SSCouponStringRes {

    public static final int sscoupon_app_name = 2131165353;

    /**
     * These sspatcher-prefixed ids are declared in the coupon package next to the coupon's own id.
     */
    public static final int sspatcher_check_update = 2131165251;
    public static final int sspatcher_dlg_cancel = 2131165252;
    public static final int sspatcher_dlg_confirm = 2131165253;
    public static final int sspatcher_dlg_exit = 2131165254;
    public static final int sspatcher_dlg_retry = 2131165255;
    public static final int sspatcher_dlg_update = 2131165256;
    public static final int sspatcher_fatal_dlg_title = 2131165257;
    public static final int sspatcher_fatal_failed_to_connect_to_server = 2131165258;
    public static final int sspatcher_network_airplane = 2131165259;
    public static final int sspatcher_network_file_invalid = 2131165260;
    public static final int sspatcher_network_file_not_downloaded = 2131165261;
    public static final int sspatcher_network_not_available = 2131165262;
    public static final int sspatcher_network_timeout = 2131165263;
    public static final int sspatcher_notice_dlg_title = 2131165264;
    public static final int sspatcher_patcher_updating_now = 2131165265;
}
