/*
 * Process-wide settings kept as static fields: fixed constants (cache sizes, image name suffixes,
 * intent action strings, view-mode codes, service URLs) and mutable state that other classes fill
 * in and read, such as region, identifiers, screen metrics and network flags. No access here is
 * synchronized, so every reader and writer shares the same plain statics. Each URL constant is
 * built once, at class initialization, by passing its base address through ServerSetting.url.
 */
package kr.co.sysavan.pinkfongtv;

import android.graphics.Typeface;
import kr.co.sysavan.sspatcher.ServerSetting;

public class AppConfig {
  public static final String idleStateName = "idle";

  /**
   * 104857600 bytes is 100 × 1024 × 1024, i.e. 100 MiB.
   */
  public static final long cacheSizeBytes = 104857600L;
  public static final String portraitThumbSuffix = "-resize-410x500x256.png";
  public static final String bannerFillSuffix = "-fill-1568x460x256.png";
  public static final int maxImageWidth = 2048;
  public static final int maxImageHeight = 1536;

  public static final float minScaleFactor = 0.2f;
  public static final String fongTag = "fong";
  public static final String fongTripleTag = "fongfongfong";
  public static final String laughterTag = "hahaha";

  public static final String smallThumbSuffix = "-resize-150x150x256.png";

  public static final String fillThumbSuffix = "-fill-458x340x256r10.png";
  public static final String squareThumbSuffix = "-resize-343x343x256.png";
  public static final String drawableUriPrefix = "drawable://";
  public static final String fileUriPrefix = "file://";
  public static final int thumbnailSize = 140;
  public static final int thumbnailDp = 120;
  public static final String connectivityChangeAction = "android.net.conn.CONNECTIVITY_CHANGE";
  public static final String koreanPinkfongId = "pinkfong_ko";
  public static final String subscribeAction = "subscribe";

  public static final float scaleThreshold = 0.5f;
  public static final int timeoutSeconds = 30;
  /**
   * 600 × 1024 = 614400 bytes.
   */
  public static final int imageBufferBytes = 600*1024;
  public static final int fadeDurationMs = 1500;

  /**
   * List and Grid both equal 1, so a check for either one also matches the other.
   */
  public static final int viewModeNone = 0;
  public static final int viewModeList = 1;
  public static final int viewModeGrid = 1;
  public static final int viewModeDetail = 2;
  public static final int viewModeFull = 3;
  public static final int viewModeMini = 4;

  public static boolean isDebugMode = false;
  /**
   * Null until assigned; no initial state is set here.
   */
  public static NetworkState networkState;
  public static boolean isRegistered = false;
  public static boolean skipIntro = false;

  /**
   * Starts as NOT_DEFINED; TicketManager.isSubscribedFor treats every value other than KOREA,
   * NOT_DEFINED included, as the global channel set.
   */
  public static AppRegion appRegion = AppRegion.NOT_DEFINED;
  public static String appId = null; // patcher, logs, coupons
  public static String cmsId = null; // content server id: patcher version file, push sender
  public static String appVersionName = null; // version folder in patch file URLs
  public static String googleApiAccount = null; // patch JSON
  /**
   * DownloadSizeTransaction lists this directory to rebuild the download history, so it must be
   * set before that runs.
   */
  public static String downloadDir = null; // episode packages, ends with "/"
  public static String prefsName = null;
  public static String appName = null; // app label
  /**
   * The app's version number (versionName parsed as a double).
   */
  public static double appVersion = 1.00;

  public static String osVersion = null;
  public static String countryCode = null;
  public static String locale = null; // the store's licence key (billing)
  public static String pushMessage = null; // to show on the main screen
  public static String carrierName = null;

  public static Typeface fontRegular = null;
  public static Typeface fontBold = null;

  public static boolean isTvBuild = false; // no push, default cover, D-pad focus
  public static boolean isTablet = false;
  public static int screenWidth = 0; // long side, px
  public static int screenHeight = 0; // short side, px
  public static float screenScale = 1;
  public static int usableHeight = 0; // design px

  public static final String actionJumpWeb = "jump_web";
  public static final String actionJumpNotice = "jump_notice";
  public static final String actionJumpToQr = "jump_to_qr";
  public static final String actionRestore = "restore";
  public static final String actionOpenSchemeUrl = "open_scheme_url";
  public static final String actionFirstStart = "first_start";
  public static final String actionJumpToParent = "jump_to_parent";
  public static final String actionJumpOtherScheme = "jump_to_other_scheme_url";
  public static final String actionJumpCouponSubscribe = "jump_to_coupon_subscribe";

  public static boolean introPlayed = true;
  public static boolean showTicket = true;
  public static boolean warnOnMobileData = true; // before downloading
  public static boolean canDownload = true; // online, and not held back on mobile data

  public static String pendingUrl = null; // deep link: tab
  public static String pendingTitle = null; // deep link: channel
  public static final String noticesUrl = ServerSetting.url("http://fs.company.example/notices/");
  public static final String privacyPolicyUrl = ServerSetting.url("https://www.company.example/privacy/");
  public static final String termsOfUseUrl = ServerSetting.url("https://www.company.example/termsofuse/");

  /**
   * 2 × 7 + 1 = 15.
   */
  public static int maxRetries = 2*7 + 1;
  public static final int maxRetryCount = 2;

  /**
   * TicketManager.getRegionConfig looks this code up lower-cased ("KR" becomes "kr") as a key in
   * the patch data, falling back to "default".
   */
  public static String regionCode = "KR";
  public static String defaultRegionCode = "KR";

  public static boolean sendApiErrorLogs = false; // patch JSON
  public static boolean isNetworkBusy = false;

  /**
   * These wearable action strings are mutable statics, unlike the final action constants above.
   */
  public static String wearSelectChannelAction = "kr.co.sysavan.pinkfongtv.ko.ACTION_WEAR_SELECT_CHANNEL";
  public static String wearEnableMessagesAction = "kr.co.sysavan.pinkfongtv.ko.ACTION_ENABLE_MESSAGES";
  public static String wearDisableMessagesAction = "kr.co.sysavan.pinkfongtv.ko.ACTION_DISABLE_MESSAGES";

  public static boolean isWearConnected = false;

  /**
   * Empty strings rather than null, so string methods called on them before they are set do not
   * throw.
   */
  public static String pendingScheme = "";
  public static String pendingPath = "";

  /**
   * Fixed at compile time, unlike isDebugMode, which can change at run time.
   */
  public static final boolean debugEnabled = true;
  /**
   * 200 × 1024 × 1024 = 209715200 bytes, twice cacheSizeBytes.
   */
  public static final int maxCacheBytes = 200*1024*1024;
  public static final boolean enableAnalytics = false;
  public static final String nervQueryUrl = ServerSetting.url("http://query.company.example/q.php");
  public static final String videoServiceUrl = ServerSetting.url("https://vid.media.example/");
  public static final String linkServiceUrl = ServerSetting.url("http://link.media.example/");
}
