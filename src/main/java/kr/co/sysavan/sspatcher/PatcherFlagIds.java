/*
 * Holds fixed integer identifiers for flag resources so other code can refer to them by name.
 */
package kr.co.sysavan.sspatcher;

/**
 * Contains flag resource IDs
 */
public final class PatcherFlagIds {

    public static final int sspatcher_ssipdp_use_check_signature = 2131230728;

    public static final int sspatcher_ssudid_use_external_force = 2131230729;

    public static final int sspatcher_ssudid_use_external_under_android_m = 2131230730;
}
