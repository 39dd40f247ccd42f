/*
 * Declares three fixed integer resource ids as public compile-time constants.
 */
package kr.co.sysavan.sspabout;

public final class SspatcherIds {
  public static final int sspatcher_ssipdp_use_check_signature = 2131230728;
  public static final int sspatcher_ssudid_use_external_force = 2131230729;
  public static final int sspatcher_ssudid_use_external_under_android_m = 2131230730;
}
