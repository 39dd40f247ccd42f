/*
 * Shows a single web page in a WebView under a title image, set up in one of two modes from the
 * intent extras. When "type" is "new", the "title" extra picks PRIVACY, TERMS or NOTICE, and the
 * "lang" extra (or the device language) picks Korean or English images through
 * applyLocalizedTitle; the "url" extra is then loaded as given. In the other mode the "url" extra
 * gets a language query parameter and is loaded only if isNetworkAvailable passes; otherwise a
 * toast is shown. Links go through ParentWebViewClient, the back button finishes through
 * ParentFinishListener, and the WebView is destroyed in onDestroy.
 */
package kr.co.sysavan.sspabout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Locale;

public class AboutParentActivity extends Activity {
    /**
     * Holds the URL that was loaded, including any language parameter added in onCreate.
     */
    String pageUrl  = "";
    /**
     * Stays TO_PARENT unless the "new" mode below sets it.
     */
    AboutPageType pageType = AboutPageType.TO_PARENT;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.about_parent);

        WebView aboutWeb = (WebView)findViewById(ViewIds.about_web);
        aboutWeb.setWebViewClient(new ParentWebViewClient(this));
        aboutWeb.getSettings().setJavaScriptEnabled(true);
        aboutWeb.getSettings().setLoadWithOverviewMode(true);
        aboutWeb.getSettings().setUseWideViewPort(true);
        aboutWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // The "new" mode loads the page without calling isNetworkAvailable.
            if (type != null && type.equals("new")) {
                String currentTitle = intent.getStringExtra("title");
                // A missing or unrecognised title falls back to NOTICE. Matching is exact and
                // case-sensitive, so "Privacy" also gives NOTICE.
                if (currentTitle == null) {
                    pageType = AboutPageType.NOTICE;
                }
                else if (currentTitle.equals("privacy")) {
                    pageType = AboutPageType.PRIVACY;
                }
                else if (currentTitle.equals("terms")) {
                    pageType = AboutPageType.TERMS;
                }
                else {
                    pageType = AboutPageType.NOTICE;
                }

                String lang = intent.getStringExtra("lang");
                if (lang == null) {
                    // getLanguage returns a lowercase language code such as "ko" or "en", which is
                    // the form applyLocalizedTitle compares against.
                    lang = Locale.getDefault().getLanguage();
                }

                applyLocalizedTitle(pageType, lang);

                pageUrl = intent.getStringExtra("url");
                aboutWeb.loadUrl(pageUrl);
            } else {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (isNetworkAvailable()) {
                        pageUrl = bundle.getString("url");
                        String langCode = Locale.getDefault().getLanguage();

                        // A language parameter is added unless a query already contains
                        // "language=". For example, with "ko", "page?id=3" becomes
                        // "page?id=3&language=ko" and "page" becomes "page?language=ko".
                        if (pageUrl.contains("?")) {
                            if (!pageUrl.contains("language=")) {
                                pageUrl += "&language=" + langCode;
                            }
                        } else {
                            pageUrl += "?language=" + langCode;
                        }

                        aboutWeb.loadUrl(pageUrl);
                    } else {
                        Toast toast = Toast.makeText(this, getString(SspAboutResources.connection_failed), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        }

        // Back closes this activity.
        findViewById(ViewIds.about_btn_back).setOnClickListener(new ParentFinishListener(this));
    }

    /**
     * Uses the same rules as AboutActivity.isNetworkAvailable: Wi-Fi, or a mobile network with a
     * known subtype, and null services count as no network.
     */
    public Boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        if (cm == null || tm == null)
        {
            return false;
        }

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null)
        {
            return false;
        }

        int type = ni.getType();
        int subtype = ni.getSubtype();

        if (type == ConnectivityManager.TYPE_WIFI)
        {
            return true;
        }

        if (type == ConnectivityManager.TYPE_MOBILE && subtype != TelephonyManager.NETWORK_TYPE_UNKNOWN)
        {
            return true;
        }

        return false;
    }

    /**
     * pauseTimers and resumeTimers act on all WebViews in the process.
     */
    protected void onPause() {
        WebView web = (WebView)findViewById(ViewIds.about_web);
        if (web != null) {
            web.pauseTimers();
        }
        super.onPause();
    }

    protected void onResume() {
        WebView web = (WebView)findViewById(ViewIds.about_web);
        if (web != null) {
            web.resumeTimers();
        }
        super.onResume();
    }

    /**
     * destroy frees the WebView's internal resources; the view must not be used after this.
     */
    @Override
    protected void onDestroy() {
        WebView web = (WebView)findViewById(ViewIds.about_web);
        if (web != null) {
            web.destroy();
        }

        super.onDestroy();
    }

    /**
     * Only delegates to the superclass; this screen has no orientation-specific layout to refresh.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets the title image for TO_PARENT or HELP. For any other type, resId stays 0 and is passed
     * on unchanged.
     */
    public void applyTitleImage(AboutPageType pageType) {
        int resId = 0;

        switch (pageType) {
            case TO_PARENT:
                resId = DrawableIds.about_title_to_parent;
                break;
            case HELP:
                resId = DrawableIds.about_title_help;
                break;
        }

        ((ImageView)findViewById(ViewIds.about_title)).setImageResource(resId);
    }

    /**
     * Korean images are used only when language is exactly "ko"; null or any other code, such as
     * "en" or "ja", gets the English set. In the switch, TO_PARENT and HELP fall to the default
     * and get the notice image. The title bar and back button are also switched to their "_new"
     * images, so this call changes the whole header.
     */
    public void applyLocalizedTitle(AboutPageType pageType, String language) {
        int resId = 0;

        if (language != null && language.equals("ko")) {
            switch (pageType) {
                case NOTICE:
                    resId = DrawableIds.about_title_notice_ko;
                    break;
                case PRIVACY:
                    resId = DrawableIds.about_title_privacy_ko;
                    break;
                case TERMS:
                    resId = DrawableIds.about_title_terms_ko;
                    break;
                default:
                    resId = DrawableIds.about_title_notice_ko;
                    break;
            }
        }
        else {
            switch (pageType) {
                case NOTICE:
                    resId = DrawableIds.about_title_notice_en;
                    break;
                case PRIVACY:
                    resId = DrawableIds.about_title_privacy_en;
                    break;
                case TERMS:
                    resId = DrawableIds.about_title_terms_en;
                    break;
                default:
                    resId = DrawableIds.about_title_notice_en;
                    break;
            }
        }

        ((ImageView)findViewById(ViewIds.about_title)).setImageResource(resId);
        ((ImageView)findViewById(ViewIds.about_title_bar)).setImageResource(DrawableIds.about_title_bar_new);
        ((ImageView)findViewById(ViewIds.about_btn_back)).setImageResource(DrawableIds.about_btn_close_new);
    }
}
