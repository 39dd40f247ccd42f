/*
 * Runs the app's launch sequence behind a cover image, then opens the tutorial or the main screen
 * and finishes itself. Each step is a message on the static CoverHandler: agreement, permission
 * notice, country lookup, resource patch, coupon loading, server login, subscription check and
 * launch ready. Each step's completion callback posts the next message, so the steps run one after
 * another and never overlap. The handler reaches the activity through a weak reference set in
 * onResume, so an activity recreated after rotation takes over the queued step. Coupon loading and
 * login failures show a dialog that retries the same step or exits.
 */
package kr.co.sysavan.pinkfongtv.view.cover;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.q.f_2;

import geoip.country.lookup.client.WorldTime;

import java.lang.ref.WeakReference;

import kr.co.sysavan.pinkfongtv.AppConstants;
import kr.co.sysavan.pinkfongtv.BaseHandler;
import kr.co.sysavan.pinkfongtv.Tracker;
import kr.co.sysavan.pinkfongtv.UserSession;
import kr.co.sysavan.pinkfongtv.dialog.AgreementDialog;
import kr.co.sysavan.pinkfongtv.model.CouponInfo;
import kr.co.sysavan.pinkfongtv.model.CouponItem;
import kr.co.sysavan.pinkfongtv.util.ViewUtils;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv.view.TransitionActivity;
import kr.co.sysavan.pinkfongtv.view.main.MainActivity;
import kr.co.sysavan.pinkfongtv.view.tutorial.TutorialActivity;
import kr.co.sysavan.pinkfongtv.loader.UserDataLoader;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.PatchFiles;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspermission.PermissionDialog;
import kr.co.sysavan.sspermission.PermissionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 커버 활성.
 */
public class CoverActivity extends TransitionActivity {

    private static final String TAG = CoverActivity.class.getSimpleName();

    /**
     * Static so the sequence outlives a configuration change; every step checks for null before
     * posting the next message, so callbacks that arrive after onDestroy cleared it post nothing.
     */
    private static CoverHandler handler = null;
    private ImageView coverImage;
    /**
     * Set by showLoading and cleared by dismissProgress, both on the UI thread.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept in a field so the notice's own button callback can dismiss it.
     */
    private PermissionDialog permissionDialog;

    /**
     * 화면 구성.
     */
    private void setupViews() {
        coverImage = (ImageView) findViewById(R.id.iv_cover);

        // The local patched file for the stored cover_img_x_url value is loaded into the cover
        // view, with R.drawable.cover also passed along in the request chain.
        String url_more = ViewUtils.getString("cover_img_x_url", null);
        RequestBuilder<Drawable> builder = Glide.with(this)
                .load(PatchFiles.getLocalFile(url_more).getAbsolutePath());
        builder.b(0.1f);
        builder
                .a(new f_2().a(R.drawable.cover))
                .into(coverImage);

        TextView versionView = (TextView) findViewById(R.id.tv_version);
        // Any failure while formatting or setting the version text becomes an
        // IllegalStateException without the original cause, so onCreate fails.
        try {
            versionView.setText(String.format("v%s", AppConstants.VERSION));
        } catch (Exception e) {
            throw new IllegalStateException();
        }

    }

    /**
     * Second step. The notice appears only when the permission manager is enabled and still wants
     * it shown; its button turns the notice off for later launches and posts the country step.
     * Otherwise the country step is posted at once.
     */
    private void checkPermissions() {
        PermissionManager.getInstance().attach(this);
        PermissionManager.getInstance().update();
        if (PermissionManager.getInstance().isEnabled() && PermissionManager.getInstance().shouldShowNotice()) {
            permissionDialog = new PermissionDialog(CoverActivity.this, view1 -> {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }

                PermissionManager.getInstance().setShowNotice(false);
                if (CoverActivity.handler != null) {
                    CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(CoverHandler.MSG_CHECK_COUNTRY_CODE));
                }
            });
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        } else {
            if (CoverActivity.handler != null) {
                CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(CoverHandler.MSG_CHECK_COUNTRY_CODE));
            }
        }
    }

    /**
     * Fourth step. Binds the shared Patcher to this activity and starts it. The result callback
     * adds files to the patch, the finish listener posts the coupon step, and the ready listener
     * marks the tutorial as shown.
     */
    private void startPatcher() {
        final Patcher patcher = Patcher.getInstance();
        patcher.attach(this);
        patcher.setCheckOnStart(true);
        patcher.setResultCallback(new Patcher.ResultCallback() {
            @Override
            public Boolean onResult(String responseBody, String toPath, Patcher.PatchInfo patchInfo) {
                try {
                    // The response holds props_url and tickets_url at top level and bundles and
                    // tab_channels per country. The lowercased country code picks the section,
                    // e.g. countryCode KR reads the kr object, and if it is missing the default
                    // object is used.
                    JSONObject json = new JSONObject(responseBody);
                    addSource(patchInfo, json.getString("props_url"));
                    addSource(patchInfo, json.getString("tickets_url"));
                    JSONObject countryJson = json.optJSONObject(AppConstants.countryCode.toLowerCase());
                    if (countryJson == null) {
                        countryJson = json.getJSONObject("default");
                    }

                    addSource(patchInfo, countryJson.getString("bundles"));
                    addSource(patchInfo, countryJson.getString("tab_channels"));
                } catch (JSONException e) {
                    // A malformed response is only logged; any files added before the error stay
                    // in the patch and the callback still returns true.
                    Logger.error(TAG, e.toString());
                }

                return true;
            }

            // A key is added only when the key, its stored value and the local path built from
            // that value are all non-empty; otherwise it is skipped without a log.
            private void addSource(Patcher.PatchInfo patchInfo, final String key) {
                if (!TextUtils.isEmpty(key) && patchInfo != null) {
                    String value = ViewUtils.getStoredValue(key);
                    if (!TextUtils.isEmpty(value)) {
                        String pathname = ViewUtils.getLocalPath(value);
                        if (!TextUtils.isEmpty(pathname)) {
                            String filename = ViewUtils.getFileName(key);
                            patchInfo.addFile(key, pathname, filename, true);
                        }
                    }
                }
            }
        });
        patcher.setFinishListener(() -> {
            // The listener removes itself first, so a later finish of the shared Patcher cannot
            // post the coupon step a second time.
            Patcher.getInstance().setFinishListener(null);
            if (CoverActivity.handler != null) {
                CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(CoverHandler.MSG_LOAD_USER_DATA));
            }
        });
        patcher.setReadyListener(() -> {
            UserSession.getInstance().markTutorialShown();
        });
        patcher.setAutoUpdate(false);
        patcher.start();
    }

    private void showInAppMessage() {
        // Seventh step. The callback is the static notifyLoadFinished, so the launch-ready step
        // goes through whichever handler is current, not through this instance.
        SubscriptionManager.getInstance().checkSubscription(this, CoverActivity::notifyLoadFinished);
    }

    /**
     * First step. When the permission manager is enabled and the stored showAgreement flag is true
     * (default true), the permission step is posted only by the dialog's agree action. This method
     * never changes the flag. Otherwise the permission step is posted straight away.
     */
    private void checkAgreement() {
        boolean showAgreement;
        showAgreement = ViewUtils.getBoolean("showAgreement", true);
        PermissionManager.getInstance().attach(this);
        if (PermissionManager.getInstance().isEnabled() && showAgreement) {
            AgreementDialog agreementDialog = AgreementDialog.newInstance();
            agreementDialog.setCancelable(false);
            agreementDialog.show(getSupportFragmentManager(), "dialog");
            agreementDialog.setOnAgreeListener(
                    () -> {
                        if (CoverActivity.handler != null) {
                            CoverActivity
                                    .handler
                                    .sendMessage(
                                            CoverActivity
                                                    .handler
                                                    .obtainMessage(CoverHandler
                                                            .MSG_CHECK_PERMISSION));
                        }
                    }
            );

        } else {
            if (CoverActivity.handler != null) {
                CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(CoverHandler.MSG_CHECK_PERMISSION));
            }
        }
    }

    /**
     * Fifth step, called right after showLoading. The coupons and coupon info are stored on the
     * session before the login step is posted, so later steps and screens read them from
     * UserSession. On error the fatal dialog's retry calls this method again.
     */
    private void loadUserData() {
        UserSession.getInstance().loadCoupons(
                new UserDataLoader.Callback() {
                    @Override
                    public void onLoaded(final CouponItem[] coupons, final CouponInfo couponInfo) {
                        UserSession.getInstance().coupons = coupons;
                        UserSession.getInstance().couponInfo = couponInfo;

                        if (CoverActivity.handler != null) {
                            CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(CoverHandler.MSG_CHECK_SERVER_LOGIN));
                        }
                    }

                    @Override
                    public void onError() {
                        showFatalDialog(CoverActivity.this, (dialog, which) -> CoverActivity.this.loadUserData());
                    }
                }
        );
    }

    /**
     * Sixth step. A failed login shows the fatal dialog, whose retry runs this same check again;
     * success posts the subscription step.
     */
    private void checkServerLogin() {
        UserSession.getInstance().checkLogin(success -> {
            if (success) {
                if (CoverActivity.handler != null) {
                    CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(CoverHandler.MSG_SHOW_INAPP_MESSAGE));
                }
            } else {
                showFatalDialog(CoverActivity.this, (dialog, which) -> CoverActivity.this.checkServerLogin());
            }
        });
    }

    /**
     * 진행상태 해제.
     */
    private void dismissProgress() {
        // Posted to the UI thread because onPause and the handler both call it. An
        // IllegalArgumentException from dismiss is ignored, and the field is cleared either way,
        // so the next showLoading builds a new dialog.
        runOnUiThread(
                () -> {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    } catch (IllegalArgumentException ex) {
                        // 무시
                    } finally {
                        if (progressDialog != null) {
                            progressDialog = null;
                        }
                    }
                }
        );
    }

    /**
     * 시작 준비 완료.
     */
    private void onLaunchReady() {
        // Last step: initializes the session, then leaves the cover screen.
        UserSession.getInstance().initialize();
        goNext();
    }

    /**
     * 다음 절차 시작.
     */
    private void goNext() {
        // Clears the shared Patcher's callbacks and activity so the singleton keeps no reference
        // to this finishing activity.
        Patcher.getInstance().setReadyListener(null);
        Patcher.getInstance().setResultCallback(null);
        Patcher.getInstance().attach((Activity) null);

        // Cancels the Glide request and drops the drawable before the screen is left.
        Glide.with(this).clear(coverImage);
        coverImage.setImageDrawable(null);

        // The stored flag (default true) decides only when skipTutorial is off; e.g. skipTutorial
        // false and nothing stored opens TutorialActivity, while skipTutorial true always opens
        // MainActivity.
        boolean showTutorial = ViewUtils.getBoolean("showTutorial", true);

        if (!AppConstants.skipTutorial) {
            startActivity(createLaunchIntent(showTutorial));
        } else {
            startActivity(createLaunchIntent(false));
        }

        // Finishing removes the cover screen from the back stack.
        finish();
    }

    private void fetchCountryCode() {
        // Third step. Every lookup result goes to the tracker. A successful non-empty code is
        // uppercased and saved both in AppConstants and in storage, e.g. kr becomes KR. Either way
        // updateCountryCode then posts the patcher step.
        WorldTime.getInstance().requestCountry((boolean succ, String ipaddress, String code) -> {
            Tracker.getInstance().logCountryLookup(TAG, succ, ipaddress, code);

            if (!succ || TextUtils.isEmpty(code)) {
                updateCountryCode(false);
            } else {
                AppConstants.countryCode = code.toUpperCase();
                ViewUtils.putString("countryCode", code.toUpperCase());
                updateCountryCode(true);
            }
        });
    }

    /**
     * 활동 개설.
     *
     * @param savedInstanceState 저장한 상태
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupViews looks up its views.
        setContentView(R.layout.activity_cover);

        setupViews();

        // Only the first creation starts the sequence. An activity recreated after rotation finds
        // the kept handler and continues from its queued step.
        if (handler == null) {
            handler = new CoverActivity.CoverHandler();
            handler.sendMessage(handler.obtainMessage(CoverHandler.MSG_CHECK_AGREEMENT));
        }
    }

    /**
     * 활동 종료.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the activity before dropping the handler. Pending steps then find no handler,
        // and the flow ends with this activity. A rotation keeps the handler and its steps for the
        // new activity, which attaches in onResume.
        if (handler != null) {
            handler.setActivity(null);
            if (!isChangingConfigurations()) {
                handler = null;
            }
        }
    }

    /**
     * 중지.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (handler != null) {
            // The paired resume happens in onResume, after the handler is bound to the live
            // activity.
            handler.pause();
        }

        dismissProgress();
    }

    /**
     * 기동.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Normally created in onCreate; the check ensures setActivity below always has a handler.
        if (CoverActivity.handler == null) {
            CoverActivity.handler = new CoverActivity.CoverHandler();
        }

        handler.setActivity(this);
        handler.resume();

        // A queued step from coupon loading onward means the loading dialog should be up; onPause
        // dismissed it, so it is shown again here.
        if (handler.hasMessages(CoverHandler.MSG_ON_LAUNCH_READY)
                || handler.hasMessages(CoverHandler.MSG_LOAD_USER_DATA)
                || handler.hasMessages(CoverHandler.MSG_CHECK_SERVER_LOGIN)
                || handler.hasMessages(CoverHandler.MSG_SHOW_INAPP_MESSAGE)) {
            showLoading(this);
        }
    }

    /**
     * 국가 코드 갱신.
     *
     * @param succ 성공 여부
     */
    private void updateCountryCode(boolean succ) {
        // fallback
        if (!succ) {
            // On failure the last stored code is used, or the current AppConstants value when
            // nothing was stored.
            AppConstants.countryCode = ViewUtils.getString("countryCode", AppConstants.countryCode);
        }

        // debug mode
        if (AppConstants.debugMode) {
            // Debug mode overrides any looked-up or stored code.
            AppConstants.countryCode = AppConstants.debugCountryCode;
        }

        Logger.debug(TAG, "countryCode = " + AppConstants.countryCode + ", debugMode = " + AppConstants.debugMode + ", succ = " + succ);

        if (CoverActivity.handler != null) {
            CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(CoverHandler.MSG_START_PATCHER));
        }
    }

    /**
     * 로드 완료 알림.
     *
     * @param statusCode 결과 값 (사용하지 않음)
     */
    static void notifyLoadFinished(int statusCode) {
        // Static so it works as a method reference with no instance; statusCode is ignored.
        UserSession.getInstance().onLoadComplete();

        if (CoverActivity.handler != null) {
            CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(CoverHandler.MSG_ON_LAUNCH_READY));
        }
    }

    /**
     * 시작 인텐트 생성.
     *
     * @param showTutorial 가이드 보기 여부
     * @return 인텐트
     */
    protected Intent createLaunchIntent(boolean showTutorial) {
        Intent intent;
        if (showTutorial) {
            // Choosing the tutorial marks it as shown in the session.
            UserSession.getInstance().markTutorialShown();
            intent = new Intent(this, TutorialActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // SINGLE_TOP reuses the target when it is already on top instead of stacking another
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private void showLoading(final Context context) {
        runOnUiThread(
                () -> {
                    // The dialog is created once as indeterminate and not cancelable, then reused.
                    // It is shown again only when hidden and the activity is not finishing.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.info_ready_to_start), true, false);
                    }

                    if (!isFinishing() && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
        );
    }

    /**
     * Builds a non-cancelable connection error dialog: retry runs the given callback, and both the
     * exit button and cancel call Patcher.exit.
     */
    private void showFatalDialog(Context context, final DialogInterface.OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.sspatcher_fatal_dlg_title);
        builder.setMessage(R.string.sspatcher_fatal_failed_to_connect_to_server);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sspatcher_dlg_retry, callback);
        builder.setNegativeButton(R.string.sspatcher_dlg_exit, (dialog, which) -> Patcher.getInstance().exit(context));
        builder.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> Patcher.getInstance().exit(context));
        builder.show();
    }

    /**
     * 커버 메시지 핸들러.
     */
    private static class CoverHandler extends BaseHandler {

        /**
         * Step ids. The run order comes from each step posting the next one, not from these
         * values.
         */
        private static final int MSG_CHECK_AGREEMENT = 0x01;
        private static final int MSG_CHECK_PERMISSION = 0x02;
        private static final int MSG_CHECK_COUNTRY_CODE = 0x03;
        private static final int MSG_START_PATCHER = 0x04;
        private static final int MSG_LOAD_USER_DATA = 0x05;
        private static final int MSG_CHECK_SERVER_LOGIN = 0x06;
        private static final int MSG_SHOW_INAPP_MESSAGE = 0x07;
        private static final int MSG_ON_LAUNCH_READY = 0x08;

        /**
         * Weak so the static handler does not keep a destroyed activity in memory; null until
         * setActivity is first called.
         */
        private WeakReference<CoverActivity> activityRef;

        @Override
        protected void processMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_AGREEMENT:
                    activityRef.get().checkAgreement();
                    break;
                case MSG_CHECK_PERMISSION:
                    activityRef.get().checkPermissions();
                    break;
                case MSG_CHECK_COUNTRY_CODE:
                    activityRef.get().fetchCountryCode();
                    break;
                case MSG_START_PATCHER:
                    activityRef.get().startPatcher();
                    break;
                case MSG_LOAD_USER_DATA:
                    // The dialog shown here stays up through the login and subscription steps
                    // until launch ready dismisses it.
                    activityRef.get().showLoading(activityRef.get());
                    activityRef.get().loadUserData();
                    break;
                case MSG_CHECK_SERVER_LOGIN:
                    activityRef.get().checkServerLogin();
                    break;
                case MSG_SHOW_INAPP_MESSAGE:
                    activityRef.get().showInAppMessage();
                    break;
                case MSG_ON_LAUNCH_READY:
                    // onLaunchReady starts the next screen and finishes this one; the dismissal is
                    // then posted to the UI thread.
                    activityRef.get().onLaunchReady();
                    activityRef.get().dismissProgress();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected boolean filterMessage(Message msg) {
            // Returns true for every message, whatever its id.
            return true;
        }

        /**
         * 활동 설정.
         *
         * @param activity 활동
         */
        final void setActivity(CoverActivity activity) {
            // Each call replaces the reference. The null passed from onDestroy leaves a reference
            // whose get() returns null.
            activityRef = new WeakReference<>(activity);
        }
    }
}
