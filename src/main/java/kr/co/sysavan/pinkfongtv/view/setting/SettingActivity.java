/*
 * Builds a settings screen whose tab strip drives a pager with swiping turned off. Beside it sits
 * a row of action buttons: one asks for camera permission, the other opens a coupon web dialog. A
 * data URI on the launching intent or a later one is tracked, and when it carries an iap value a
 * promotion dialog is offered. That dialog and a redeemed coupon both look up a CouponItem by
 * product id and hand it to SubscriptionManager. The exit button and the back key finish with
 * RESULT_CANCELED once markCancelled has been called, and with RESULT_OK otherwise.
 */
package kr.co.sysavan.pinkfongtv.view.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

import com.google.android.material.tabs.TabLayout;
import com.gun0912.tedpermission.e_2;

import kr.co.sysavan.pinkfongtv.AppConstants;
import kr.co.sysavan.pinkfongtv.Dimens;
import kr.co.sysavan.pinkfongtv.Tracker;
import kr.co.sysavan.pinkfongtv.TvViewPager;
import kr.co.sysavan.pinkfongtv.UserSession;
import kr.co.sysavan.pinkfongtv.adapter.TabPagerAdapter;
import kr.co.sysavan.pinkfongtv.model.CouponItem;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv.util.ViewUtils;
import kr.co.sysavan.pinkfongtv.view.TransitionActivity;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sscoupon.SSCoupon;
import kr.co.sysavan.sscoupon.SSCouponOptions;
import kr.co.sysavan.sscoupon.SSCouponResultListener;
import kr.co.sysavan.sscoupon.SSCouponUrlListener;
import kr.co.sysavan.sscoupon.SSCouponWebView;

public class SettingActivity extends TransitionActivity {
    private LinearLayout buttonContainer;

    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private TvViewPager viewPager;

    /**
     * Query values from the last handled intent URI. media and source are read again when the
     * promotion dialog's confirm button is pressed, so a newer intent changes what an already open
     * dialog reports.
     */
    private String iapCode;
    private String source;
    private String media;

    /**
     * Starts false and nothing in this class resets it, so after markCancelled every exit reports
     * RESULT_CANCELED.
     */
    private boolean isUserCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setupViews();
        // Runs after setupViews, so a promotion dialog opened from the launch URI appears over a
        // finished screen.
        handleIntent(getIntent());
    }

    /**
     * Each tab cell is a quarter of the width left beside the exit button. With screenWidth 1920
     * and exitButtonWidth 160 that is (1920 - 160) / 4 = 440 px. A divider is pinned to the cell's
     * right edge and centred vertically.
     */
    private void addTab(int id) {
        RelativeLayout tab = new RelativeLayout(this);

        int tabWidth = (AppConstants.screenWidth - Dimens.exitButtonWidth) / 4;
        int tabHeight = Dimens.tabHeight;
        TextView textView = new TextView(this);
        textView.setText(id);
        textView.setTextColor(ViewUtils.getColorStateList(R.color.selector_setting_text));
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(AppConstants.typeface);
        tab.addView(textView, new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(tabWidth, tabHeight)));

        View line = new View(this);
        line.setBackgroundColor(ViewUtils.getColor(R.color.colorDivider));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(Dimens.dividerWidth, Dimens.dividerHeight));

        lineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tab.addView(line, lineParams);

        TabLayout tabLayout = this.tabLayout;
        TabLayout.g newTab = tabLayout.b();
        newTab.a(tab);
        tabLayout.a(newTab);

    }

    /**
     * The result code follows isUserCancel, the same rule the back key uses in onKeyDown.
     */
    private void setupExitButton() {
        View exitIcon = (View) findViewById(R.id.btn_exit_icon);
        exitIcon.setBackgroundResource(R.drawable.btn_setting_exit);
        ViewUtils.applyScale(AppConstants.scaleRatio, exitIcon, true);

        Button exit = (Button) findViewById(R.id.setting_exit);
        exit.getLayoutParams().width = Dimens.exitButtonWidth;
        exit.getLayoutParams().height = Dimens.exitButtonHeight;
        exit.setOnClickListener((v)-> {
            setResult(isUserCancel ? RESULT_CANCELED : RESULT_OK);
            finish();
        });
    }

    private void setupViews() {
        viewPager = (TvViewPager) findViewById(R.id.view_page);
        View topView = (View) findViewById(R.id.setting_tab_top_background);
        topView.getLayoutParams().height = Dimens.tabTopBackgroundHeight;

        tabLayout = (TabLayout) findViewById(R.id.setting_tab);
        // The tab strip and the button row each get half the width beside the exit button, which
        // is room for two quarter-width cells apiece (880 px in the example in addTab).
        tabLayout.getLayoutParams().width = (AppConstants.screenWidth - Dimens.exitButtonWidth) / 2;
        tabLayout.getLayoutParams().height = Dimens.tabHeight;
        addTab(R.string.setting_tab_subscription_information);
        addTab(R.string.setting_tab_contents_setting);

        buttonContainer =  (LinearLayout) findViewById(R.id.setting_button);
        buttonContainer.getLayoutParams().width = (AppConstants.screenWidth - Dimens.exitButtonWidth) / 2;
        buttonContainer.getLayoutParams().height = Dimens.tabHeight;


        addTabButton(R.string.setting_tab_qr_camera, (view) -> {
            // Returns early when ViewUtils.isClickAllowed refuses the click. Otherwise the camera
            // permission request is built with CameraPermissionListener bound to this activity.
            if (!ViewUtils.isClickAllowed())
                return;

            e_2.b_2 permissionCamera = (e_2.b_2) e_2.a((Context) this);
            permissionCamera.a(new CameraPermissionListener(this));
            permissionCamera.a(new String[]{Manifest.permission.CAMERA})
                    .e(R.string.permission_camera_rationale)
                    .d(R.string.confirm)
                    .b(R.string.permission_camera_rationale_fail)
                    .c(R.string.setting)
                    .a(R.string.cancel)
                    .b();
        });

        // Redemption results come back through the listeners set up in showCouponDialog, not
        // through this click handler.
        addTabButton(R.string.setting_tab_coupon, (View view) -> showCouponDialog());

        // The first override sets the pager's current item from a value read off the tab. The
        // other two overrides are empty.
        tabLayout.a(new TabLayout.d_2() {
            @Override
            public void c(TabLayout.g tab) {
                viewPager.setCurrentItem(tab.c());
            }

            @Override
            public void a(TabLayout.g tab) {

            }

            @Override
            public void b(TabLayout.g tab) {

            }
        });

        // With swiping off, pages change only through the tab strip. The adapter's page count is
        // the strip's tab count, which is two after the addTab calls above.
        viewPager.disableSwipe();
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new TabPagerAdapter(g(), TabPagerAdapter.TabType.SETTING_TAB_LAYOUT, tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(new TabLayout.h(tabLayout));

        setupExitButton();
    }

    /**
     * Configures an SSCoupon session for the vendor "sysavan" with test mode off.
     */
    private void showCouponDialog() {
        SSCouponOptions params = new SSCouponOptions();
        params.setTestMode(false);
        params.setVendor("sysavan");
        // When the subscription status string has no "f" and the URL contains "promo", the coupon
        // view is closed, the duplicate notice is shown and true is returned. Every other URL
        // returns false.
        params.setUrlListener((SSCouponUrlListener) (view, title, url, description, errorCode) -> {
            if (!UserSession.getInstance().getSubscriptionStatus().contains("f")) {
                if (url.contains("promo")) {
                    view.close();

                    showDuplicateCouponDialog();
                    return true;
                }
            }
            return false;
        });

        params.setResultListener(new SSCouponResultListener() {
            @Override
            public boolean onCouponUsed(SSCouponWebView view, SSCoupon.CouponResult couponData, String original) {
                // Every coupon item whose productId equals the redeemed productId starts a
                // subscription. Unlike the promotion dialog, the loop does not stop at the first
                // match.
                for (CouponItem item : UserSession.getInstance().couponItems) {
                    if (item.productId.equals(couponData.productId)) {
                        startSubscription(item);
                    }
                }
                return false;
            }

            @Override
            public boolean onCouponError(SSCouponWebView view, String title, String message) {
                return false;
            }
        });

        SSCoupon.show(this, 0, params);
    }

    /**
     * Reached from both the coupon URL listener and the promotion dialog whenever the subscription
     * status lacks "f".
     */
    private void showDuplicateCouponDialog() {
        b_2.a_2 builder = new b_2.a_2(this, R.style.AppCompatAlertDialogStyle);
        builder.b(R.string.promotion_coupon_promotion_coupon_duplicate_noti);
        builder.a(R.string.promotion_coupon_duplicate);
        builder.b(R.string.confirm, null);
        builder.c();
    }

    /**
     * Called from outside this class. Once it has run, both exit paths report RESULT_CANCELED.
     */
    public void markCancelled() {
        isUserCancel = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with RESULT_OK reaches the adapter, and a null adapter is
        // skipped.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (pagerAdapter != null) {
                    pagerAdapter.b();
                }
            }
        }
    }

    /**
     * The back key finishes with the same result rule as the exit button and consumes the event.
     * Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(isUserCancel ? RESULT_CANCELED : RESULT_OK);
                finish();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance takes its new intent through the same handling as onCreate, replacing
        // the stored iap, source and media.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // A null or empty URI means no promotion, so nothing is tracked and no dialog opens.
        if (uri == null || uri.equals(Uri.EMPTY)) {
            return;
        }

        // Absent parameters come back null and go to the tracker unchanged. For example,
        // ...?iap=abc&source=x leaves media null.
        iapCode = uri.getQueryParameter("iap");
        source = uri.getQueryParameter("source");
        media = uri.getQueryParameter("media");
        Tracker.getInstance().trackPromotionView(media, source, "v", iapCode);

        // TextUtils.isEmpty treats both null and "" as absent, so only a non-empty iap opens the
        // dialog.
        if (!TextUtils.isEmpty(iapCode)) {
            showPromotionCouponDialog(iapCode);
        }
    }

    public void showPromotionCouponDialog(String iap) {
        b_2.a_2 builder = new b_2.a_2(this, R.style.AppCompatAlertDialogStyle);
        builder.b(R.string.promotion_coupon_noti);
        builder.a(R.string.promotion_coupon);
        // The subscription status is read at click time. If it lacks "f", the duplicate notice is
        // shown. Otherwise the first coupon item whose productId equals iap starts a subscription
        // and the handler returns; if nothing matches, nothing happens.
        builder.b(R.string.confirm, (dialog, i) -> {
            Tracker.getInstance().trackPromotionClick(media, source, "c", iap, UserSession.getInstance().getSubscriptionStatus());
            if (!UserSession.getInstance().getSubscriptionStatus().contains("f")) {
                showDuplicateCouponDialog();
            } else {
                for (CouponItem item : UserSession.getInstance().couponItems) {
                    if (item.productId.equals(iap)) {
                        startSubscription(item);
                        return;
                    }
                }
            }
        });
        builder.a(false);
        builder.c();
    }

    private void startSubscription(CouponItem item) {
        // SubscriptionManager reports back through showSubscribeResult with an int code.
        SubscriptionManager.getInstance().subscribe(this, item, SettingActivity::showSubscribeResult);
    }

    // A result of 0 means the subscription went through.
    private static void showSubscribeResult(int result) {
        // Any non-zero code, for example 1, shows the cancel message.
        if (result == 0) {
            ViewUtils.showToast(R.string.inapp_subscribe_success);
        } else {
            ViewUtils.showToast(R.string.inapp_subscribe_cancel);
        }
    }


    /**
     * Builds the same quarter-width cell as addTab, adds an indicator strip along the top drawn
     * from a selector drawable, and puts the click listener on the whole cell.
     */
    private void addTabButton(int id, View.OnClickListener listener) {
        RelativeLayout tab = new RelativeLayout(this);

        int tabWidth = (AppConstants.screenWidth - Dimens.exitButtonWidth) / 4;
        int tabHeight = Dimens.tabHeight;
        TextView textView = new TextView(this);
        textView.setText(id);
        textView.setTextColor(ViewUtils.getColorStateList(R.color.selector_setting_text));
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(AppConstants.typeface);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(tabWidth, tabHeight);
        tab.addView(textView, textParams);

        View view = new View(this);
        view.setBackgroundResource(R.drawable.selector_setting_tab_indicator);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(tabWidth, Dimens.tabIndicatorHeight));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tab.addView(view, indicatorParams);

        View line = new View(this);
        line.setBackgroundColor(ViewUtils.getColor(R.color.colorDivider));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(Dimens.dividerWidth, Dimens.dividerHeight));

        lineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tab.addView(line, lineParams);

        tab.setOnClickListener(listener);
        // The cell goes into the button row with the tabWidth by tabHeight params its text uses,
        // so the two buttons fill the row's half width.
        buttonContainer.addView(tab, textParams);
    }

}
