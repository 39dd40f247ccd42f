/*
 * Shows web pages in a WebView with a bottom tab bar of four buttons, each tied to a URL taken
 * from the launching intent's extras. onCreate sets up the WebView with AboutWebViewClient. When
 * isNetworkAvailable passes, it reads the four URLs and loads the notice page, then wires the back
 * button to FinishOnClickListener and all eight tab buttons, in the landscape and portrait bars,
 * to one TabClickListener. The URL fields and selectedTabId are package-visible state that
 * TabClickListener reads and writes. refreshLayout shows the bar that matches the current
 * orientation and re-selects the stored tab; it runs in onCreate and on each configuration change.
 */
package kr.co.sysavan.sspabout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

import kr.co.sysavan.sspatcher.FileUtil;

public class AboutActivity extends Activity {
    /**
     * These start empty and are filled only when the network check in onCreate passes.
     * TabClickListener reads them directly, so without a network a tab click passes the
     * still-empty value to loadUrl.
     */
    String recommendUrl  = "";
    String noticeUrl     = "";
    String staffUrl      = "";
    String ssbooksUrl    = "";

    /**
     * Id of the highlighted tab button: onCreate sets it to the notice button, TabClickListener
     * overwrites it, and refreshLayout reads it so a rotation keeps the same tab highlighted.
     */
    int selectedTabId    = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before refreshLayout below, which selects the view with this id; it
        // matches the notice URL that is loaded first.
        selectedTabId = ViewIds.about_btn_notice;

        setContentView(LayoutIds.about);

        WebView aboutWeb = (WebView)findViewById(ViewIds.about_web);
        aboutWeb.setWebViewClient(new AboutWebViewClient(this));
        aboutWeb.getSettings().setJavaScriptEnabled(true);
        aboutWeb.getSettings().setLoadWithOverviewMode(true);
        aboutWeb.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every page load come from the network rather than the WebView cache.
        aboutWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        refreshLayout();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // With no network only a toast is shown and the URLs stay empty; the click
                // listeners below are attached either way.
                if (isNetworkAvailable()) {
                    // set url
                    recommendUrl = bundle.getString("recommend_url");
                    noticeUrl = bundle.getString("notice_url");
                    staffUrl = bundle.getString("staff_url");
                    ssbooksUrl = bundle.getString("ssbooks_url");

                    aboutWeb.loadUrl(noticeUrl);
                } else {
                    Toast toast = Toast.makeText(this, getString(SspAboutResources.connection_failed), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }

        // Back closes this activity.
        findViewById(ViewIds.about_btn_back).setOnClickListener(new FinishOnClickListener(this));

        // One listener instance serves all eight buttons and tells them apart by view id.
        TabClickListener buttonClickListener = new TabClickListener(this);

        // The landscape and portrait bars contain the same four button ids, so each copy is looked
        // up inside its own include; a plain findViewById would return only the first match in the
        // tree.
        findNestedView(ViewIds.about_inc_bottom_layout, ViewIds.about_btn_smartbooks).setOnClickListener(buttonClickListener);
        findNestedView(ViewIds.about_inc_bottom_layout, ViewIds.about_btn_notice).setOnClickListener(buttonClickListener);
        findNestedView(ViewIds.about_inc_bottom_layout, ViewIds.about_btn_staff).setOnClickListener(buttonClickListener);
        findNestedView(ViewIds.about_inc_bottom_layout, ViewIds.about_btn_ssbooks).setOnClickListener(buttonClickListener);

        findNestedView(ViewIds.about_inc_bottom_layout_port, ViewIds.about_btn_smartbooks).setOnClickListener(buttonClickListener);
        findNestedView(ViewIds.about_inc_bottom_layout_port, ViewIds.about_btn_notice).setOnClickListener(buttonClickListener);
        findNestedView(ViewIds.about_inc_bottom_layout_port, ViewIds.about_btn_staff).setOnClickListener(buttonClickListener);
        findNestedView(ViewIds.about_inc_bottom_layout_port, ViewIds.about_btn_ssbooks).setOnClickListener(buttonClickListener);
    }

    /**
     * Returns true for an active Wi-Fi network, or for a mobile network whose subtype is known.
     * Any other network type, a missing active network, or a null system service gives false.
     */
    public Boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        // Both services must exist; if either getSystemService call returns null, the method
        // returns false before the Wi-Fi check is reached.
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

        // A mobile connection whose subtype is NETWORK_TYPE_UNKNOWN counts as unavailable.
        if (type == ConnectivityManager.TYPE_MOBILE && subtype != TelephonyManager.NETWORK_TYPE_UNKNOWN)
        {
            return true;
        }

        return false;
    }

    /**
     * pauseTimers acts on every WebView in the process, not only this one; onResume undoes it with
     * resumeTimers.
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
     * Builds plain text with the package name and version name, the device model, OS release and
     * incremental build, and free/total sizes for internal and external storage, followed by a
     * blank line. AboutWebViewClient puts this text in the body of mailto links.
     */
    static String buildDebugInfo(Context ctx) {
        final StringBuilder sb = new StringBuilder();

        // If the package lookup throws, "err" is reported as the version.
        String version = "err";
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }

        sb.append(
            String.format("PkgName: %s(%s)\n",
                ctx.getPackageName(),
                version));
        sb.append(
                String.format("Model: %s , OS: %s , INC:%s\n",
                        android.os.Build.MODEL,
                        android.os.Build.VERSION.RELEASE,
                        android.os.Build.VERSION.INCREMENTAL));

        final File internalRoot = FileUtil.getInternalStorageDir("");
        final File externalRoot = FileUtil.getExternalStorageDir("");

        // Each size is divided by 1024 twice using integer division, so 1610612736 becomes 1572864
        // and then 1536; any remainder is dropped.
        final long iFree = FileUtil.getAvailableSize(internalRoot)/1024/1024;
        final long iTotal = FileUtil.getTotalSize(internalRoot)/1024/1024;

        // When external storage is not mounted these stay 0, so the line reads "ext: 0/0".
        long eFree = 0;
        long eTotal = 0;

        if (FileUtil.isExternalStorageMounted()) {
            eFree = FileUtil.getAvailableSize(externalRoot)/1024/1024;
            eTotal = FileUtil.getTotalSize(externalRoot)/1024/1024;
        }

        sb.append(
            String.format(Locale.US,
                "Storage: int: %d/%d ext: %d/%d\n",
                iFree, iTotal, eFree, eTotal));

        sb.append("\n");

        return sb.toString();
    }

    private View findNestedView(int rootViewId, int childViewId) {
        return findViewById(rootViewId).findViewById(childViewId);
    }

    /**
     * Returns the button from whichever bottom bar is visible. The landscape bar is checked first;
     * if it is GONE or INVISIBLE, the portrait copy is searched. Both refreshLayout and
     * TabClickListener rely on this.
     */
    final View findBottomLayoutView(int id) {
        RelativeLayout bottomLayout = (RelativeLayout)findViewById(ViewIds.about_inc_bottom_layout);
        RelativeLayout bottomLayout_port = (RelativeLayout)findViewById(ViewIds.about_inc_bottom_layout_port);

        if (bottomLayout.getVisibility() == View.VISIBLE) return bottomLayout.findViewById(id);
        return bottomLayout_port.findViewById(id);
    }

    /**
     * 레이아웃을 새로그리고
     * 선택된 버튼을 하이라이트 시켜준다
     */
    private void refreshLayout() {

        // 일단 모든 버튼들을 언셀렉트 상태로 만든다
        findBottomLayoutView(ViewIds.about_btn_smartbooks).setSelected(false);
        findBottomLayoutView(ViewIds.about_btn_notice).setSelected(false);
        findBottomLayoutView(ViewIds.about_btn_staff).setSelected(false);
        findBottomLayoutView(ViewIds.about_btn_ssbooks).setSelected(false);

        // Landscape shows about_inc_bottom_layout; every other orientation value shows the
        // portrait bar.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(ViewIds.about_inc_bottom_layout).setVisibility(View.VISIBLE);
            findViewById(ViewIds.about_inc_bottom_layout_port).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.about_inc_bottom_layout_port).setVisibility(View.VISIBLE);
            findViewById(ViewIds.about_inc_bottom_layout).setVisibility(View.GONE);
        }

        RelativeLayout rootLayout = (RelativeLayout)findViewById(ViewIds.about_root_layout);

        // Raises the top bar and then the bottom bar above their siblings in the root
        // RelativeLayout. The bottom bar is brought forward last, so it ends up drawn on top.
        rootLayout.bringChildToFront(findViewById(ViewIds.about_top_layout));
        rootLayout.bringChildToFront(findViewById(ViewIds.about_bottom_layout));

        // 그런다음 선택된 버튼만 셀렉트한다
        findBottomLayoutView(selectedTabId).setSelected(true);
    }

    /**
     * This runs only when the activity handles the change itself rather than being recreated;
     * refreshLayout then swaps the bar for the new orientation while the URL fields and selected
     * tab are kept.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }
}
