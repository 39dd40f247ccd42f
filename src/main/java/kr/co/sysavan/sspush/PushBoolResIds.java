/*
 * Holds constant integer ids for three boolean configuration resources. The values must match the
 * ids compiled into the app's resources for lookups to find them.
 */
package kr.co.sysavan.sspush;

public final class PushBoolResIds {
    public final static int sspatcher_ssipdp_use_check_signature = 0x7f080008;
    public final static int sspatcher_ssudid_use_external_force = 0x7f080009;
    public final static int sspatcher_ssudid_use_external_under_android_m = 0x7f08000a;
}
