/*
 * Holds fixed integer identifiers for three boolean resources named with the sspatcher prefix.
 */
package kr.co.sysavan.sscoupon;

public final class SSPatcherBoolRes {

    public static final int sspatcher_ssipdp_use_check_signature = 2131230728;
    public static final int sspatcher_ssudid_use_external_force = 2131230729;
    public static final int sspatcher_ssudid_use_external_under_android_m = 2131230730;
}
