/*
 * Interprets incoming deep-link URIs, whose scheme depends on the app region, and turns them into
 * pending navigation state or launch intents. handleIntent rejects empty or unsupported URIs, then
 * dispatches on the authority. The open and openi paths write tab and channel ids into the static
 * AppConfig.pendingUrl and pendingTitle fields. buildPlayIntent and buildIapIntent read query
 * parameters from a decoded copy of the data string, and pick a direct target activity or
 * IntroActivity from the isLocalQr extra. Play links also write a media record through Realm and
 * queue the uid in the playlist before the intent is returned.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import io.realm.Realm;

public class DeepLinkHandler {

    /**
     * Used only when AppConfig.appRegion is KOREA; every other region, including null, expects
     * SCHEME.
     */
    private static final String SCHEME_KO = "sysavan-pinkfongtv-ko";
    private static final String SCHEME = "sysavan-pinkfongtv";

    /**
     * Every check below compares authorities case-insensitively, so "PLAY" matches PLAY_AUTHORITY.
     */
    private static final String API_AUTHORITY = "api";
    public static final String PLAY_AUTHORITY = "play";
    private static final String OPEN_AUTHORITY = "open";
    private static final String OPEN_I_AUTHORITY = "openi";
    public static final String OPEN_IAP_AUTHORITY = "openiap";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DeepLinkHandler instance = null;

    private DeepLinkHandler() {
    }

    public static DeepLinkHandler getInstance() {
        if (instance == null) {
            instance = new DeepLinkHandler();
        }

        return instance;
    }

    public void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // isEmptyDeepLink runs first, so a null URI returns here before isSupportedDeepLink reads
        // its scheme.
        if (isEmptyDeepLink(uri) || !isSupportedDeepLink(uri)) {
            return;
        }

        if (uri.getAuthority().equalsIgnoreCase(API_AUTHORITY)) {
            handleApiAction();
        } else if (uri.getAuthority().equalsIgnoreCase(PLAY_AUTHORITY)) {
        } else if (uri.getAuthority().equalsIgnoreCase(OPEN_AUTHORITY)) {
            parseOpenPath(uri);
        } else if (uri.getAuthority().equalsIgnoreCase(OPEN_I_AUTHORITY)) {
            parseOpenIapPath(uri);
        } else if (uri.getAuthority().equalsIgnoreCase(OPEN_IAP_AUTHORITY)) {
        }
    }

    private void handleApiAction() {
    }

    /**
     * Returns null when the intent has no data or the link has no uid; otherwise it updates
     * pending state, Realm and the playlist before building the intent.
     */
    public Intent buildPlayIntent(Intent fromIntent, Context sourceActivity) {
        if (isEmptyDeepLink(fromIntent.getData())) {
            return null;
        }

        // Emptiness was checked on the raw data, but parameters come from the string returned by
        // AppUtils.convertHtml in decode mode.
        Uri uri = extractUri(fromIntent);

        String qrMediaId = uri.getQueryParameter("uid");
        // a play link without an episode opens the scanner, as no link does
        if (qrMediaId == null) {
            return null;
        }
        String qrSource = uri.getQueryParameter("source");
        String qrMedia = uri.getQueryParameter("media");
        String qrTab = uri.getQueryParameter("tab");
        String qrChannel = uri.getQueryParameter("channel");

        Intent targetIntent;

        // Reuses the pending fields that open links fill; an absent tab or channel stores null
        // over any earlier value.
        AppConfig.pendingUrl = qrTab;
        AppConfig.pendingTitle = qrChannel;

        // create a media entry for the QR media id
        Realm realm = Realm.getDefaultInstance();
        // executeTransaction commits before returning, so the instance is closed only after the
        // write.
        realm.executeTransaction(new DeepLinkRealmTransaction(this, qrMediaId));
        realm.close();

        // queue the QR media id in the playlist
        PlaylistManager.getInstance().setSingleUrl(qrMediaId);

        // Local QR scans go straight to the player, other links start at IntroActivity; the flag
        // is forwarded so the next screen knows which case applied.
        Boolean isLocalQr = fromIntent.getBooleanExtra("isLocalQr", false);
        if (isLocalQr) {
            targetIntent = new Intent(sourceActivity, TvPlayerActivity.class);
        } else {
            targetIntent = new Intent(sourceActivity, IntroActivity.class);
        }
        targetIntent.putExtra("Scheme", "play");
        targetIntent.putExtra("isLocalQr", isLocalQr);
        targetIntent.putExtra("isSubscribed", true);
        targetIntent.putExtra("isQrReader", true);
        targetIntent.putExtra("QrSource", qrSource);
        targetIntent.putExtra("QrMedia", qrMedia);

        return targetIntent;
    }

    /**
     * open/a sets only pendingUrl; open/a/b also sets pendingTitle to b; three or more segments
     * set only pendingUrl and leave pendingTitle as it was. handleIntent calls this only after
     * isSupportedDeepLink found at least one segment.
     */
    private void parseOpenPath(Uri uri) {
        List<String> items = uri.getPathSegments();
        String tabId = items.get(0);
        if (items.size() >= 1) {

            if (items.size() == 2) {
                String channelId = items.get(1);
                AppConfig.pendingUrl = tabId;
                AppConfig.pendingTitle = channelId;
                return;
            }

            AppConfig.pendingUrl = tabId;
        }
    }

    /**
     * Same segment handling as parseOpenPath, reached from the openi authority.
     */
    private void parseOpenIapPath(Uri uri) {
        List<String> items = uri.getPathSegments();
        String tabId = items.get(0);
        if (items.size() >= 1) {

            if (items.size() == 2) {
                String channelId = items.get(1);
                AppConfig.pendingUrl = tabId;
                AppConfig.pendingTitle = channelId;
                return;
            }

            AppConfig.pendingUrl = tabId;
        }
    }

    /**
     * Logs the open through Analytics, then returns an intent even when iap, source or media are
     * absent, carrying null extras in that case; only missing data yields null.
     */
    public Intent buildIapIntent(Intent fromIntent, Context sourceActivity) {
        if (isEmptyDeepLink(fromIntent.getData())) {
            return null;
        }

        Uri uri = extractUri(fromIntent);

        String qrIap = uri.getQueryParameter("iap");
        String qrSource = uri.getQueryParameter("source");
        String qrMedia = uri.getQueryParameter("media");

        Analytics.getInstance().logOpenIap(qrMedia, qrSource, "v", qrIap);


        Intent targetIntent;
        final Boolean isLocalQr = fromIntent.getBooleanExtra("isLocalQr", false);
        if (isLocalQr) {
            targetIntent = new Intent(sourceActivity, MainActivity.class);
        } else {
            targetIntent = new Intent(sourceActivity, IntroActivity.class);
            targetIntent.putExtra("isLocalQr", false);
        }
        targetIntent.putExtra("Scheme", "openiap");
        targetIntent.putExtra("QrIap", qrIap);
        targetIntent.putExtra("QrSource", qrSource);
        targetIntent.putExtra("QrMedia", qrMedia);

        return targetIntent;
    }

    /**
     * Only open and openi links can count as empty, when they have no path segments; api, play,
     * openiap and URIs with another scheme or authority are reported non-empty and left to
     * isSupportedDeepLink.
     */
    private boolean isEmptyDeepLink(Uri uri) {
        if (uri == null || uri.equals(Uri.EMPTY)) {
            return true;
        }

        if (uri.getScheme().equalsIgnoreCase(getSchemeName())) {
            if (uri.getAuthority().equalsIgnoreCase(API_AUTHORITY) ||
                    uri.getAuthority().equalsIgnoreCase(PLAY_AUTHORITY)) {
                return false;
            } else if (uri.getAuthority().equalsIgnoreCase(OPEN_AUTHORITY)) {
                List<String> items = uri.getPathSegments();
                if (items == null || items.size() == 0) {
                    return true;
                }
            } else if (uri.getAuthority().equalsIgnoreCase(OPEN_I_AUTHORITY)) {
                List<String> items = uri.getPathSegments();
                if (items == null || items.size() == 0) {
                    return true;
                }
            } else if (uri.getAuthority().equalsIgnoreCase(OPEN_IAP_AUTHORITY)) {
                return false;
            }
        }

        return false;
    }

    /**
     * Accepts a URI only when its scheme matches the region's scheme and its authority is one of
     * the five known ones; open and openi also need a path segment.
     */
    private boolean isSupportedDeepLink(Uri uri) {
        if (uri.getScheme().equalsIgnoreCase(getSchemeName())) {
            if (uri.getAuthority().equalsIgnoreCase(API_AUTHORITY)) {
                return true;
            } else if (uri.getAuthority().equalsIgnoreCase(PLAY_AUTHORITY)) {
                return true;
            } else if (uri.getAuthority().equalsIgnoreCase(OPEN_AUTHORITY)) {
                List<String> items = uri.getPathSegments();
                return items != null && items.size() != 0;
            } else if (uri.getAuthority().equalsIgnoreCase(OPEN_I_AUTHORITY)) {
                List<String> items = uri.getPathSegments();
                return items != null && items.size() != 0;
            } else if (uri.getAuthority().equalsIgnoreCase(OPEN_IAP_AUTHORITY)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The decoded text is parsed again so getQueryParameter works on decoded values.
     */
    private Uri extractUri(Intent fromIntent) {
        final String dataString = fromIntent.getDataString();
        final String decodedString = AppUtils.convertHtml(dataString, "decode");
        return Uri.parse(decodedString);
    }

    /**
     * Reads the region on each call, so a region change applies to the next check.
     */
    private String getSchemeName() {
        final AppRegion appRegion = AppConfig.appRegion;
        if (appRegion == AppRegion.KOREA) {
            return SCHEME_KO;
        }

        return SCHEME;
    }

}
