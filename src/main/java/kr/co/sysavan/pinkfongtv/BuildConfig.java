package kr.co.sysavan.pinkfongtv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.co.sysavan.pinkfongtv_android_googlemarket";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ww_g";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "16";
}
