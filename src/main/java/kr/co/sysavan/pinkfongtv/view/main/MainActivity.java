/*
 * Runs the main screen: a row of four icon tabs tied to a pager of channel pages, two sub-tab
 * buttons that open a channel search dialog and a parent auth dialog, a blurred side panel, and
 * the subscription, tutorial, alert and patch-update dialogs. onCreate opens the default Realm and
 * calls initViews, which builds the views in a fixed order and ends by running the first queued
 * runnable. onStart and onStop pair up the event bus calls, the connectivity receiver and a change
 * listener on an async query of downloaded episodes; that listener shows or hides the my-video
 * tab. pendingAction carries the choice made before the auth dialog into handlePendingAction once
 * auth succeeds, and popupShowing is set only by the patch check and cleared by several dialog
 * callbacks.
 */
package kr.co.sysavan.pinkfongtv.view.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ms_square.etsyblur.BlurringView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kr.co.sysavan.pinkfongtv.Analytics;
import kr.co.sysavan.pinkfongtv.AppConstants;
import kr.co.sysavan.pinkfongtv.AppSettings;
import kr.co.sysavan.pinkfongtv.Dimens;
import kr.co.sysavan.pinkfongtv.TabIds;
import kr.co.sysavan.pinkfongtv.TvViewPager;
import kr.co.sysavan.pinkfongtv.UserSession;
import kr.co.sysavan.pinkfongtv.adapter.ListItem;
import kr.co.sysavan.pinkfongtv.adapter.MainPagerAdapter;
import kr.co.sysavan.pinkfongtv.coupon.CouponItem;
import kr.co.sysavan.pinkfongtv.dialog.AuthDialog;
import kr.co.sysavan.pinkfongtv.dialog.ChannelDialog;
import kr.co.sysavan.pinkfongtv.dialog.CouponDialog;
import kr.co.sysavan.pinkfongtv.dialog.SubscribeDialog;
import kr.co.sysavan.pinkfongtv.dialog.TutorialDialog;
import kr.co.sysavan.pinkfongtv.event.ChannelSelectEvent;
import kr.co.sysavan.pinkfongtv.event.PlayEvent;
import kr.co.sysavan.pinkfongtv.event.SubscribePopupEvent;
import kr.co.sysavan.pinkfongtv.manager.ChannelManager;
import kr.co.sysavan.pinkfongtv.realm.ChannelModel;
import kr.co.sysavan.pinkfongtv.realm.EpisodeModel;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv.ui.item.ChannelHeaderItem;
import kr.co.sysavan.pinkfongtv.ui.item.ChannelItem;
import kr.co.sysavan.pinkfongtv.ui.item.EpisodeItem;
import kr.co.sysavan.pinkfongtv.util.ViewUtils;
import kr.co.sysavan.pinkfongtv.view.TransitionActivity;
import kr.co.sysavan.pinkfongtv.view.setting.SettingActivity;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.PatcherAnalytics;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspush.PushUtils;

/**
 * Serves as both the MainView and the item listener of the channel pages. videoController is
 * supplied later through setVideoController and is used without null checks in closePanel,
 * onItemSelected, onActivityResult and the panel touch handler, so it must be set before any of
 * those run.
 */
public class MainActivity extends TransitionActivity implements
        MainView,
        ChannelPages.ChannelPage.ItemListener {

    /**
     * Runnables queued to run once the views are set up
     */
    private final ArrayList<Runnable> pendingRunnables = new ArrayList<>();

    /**
     * View placeholder on the main panel (not fullscreen)
     */
    public View floatingVideoPlaceholder;

    /**
     * View placeholder for fullscreen
     */
    public View fullScreenVideoPlaceholder;

    /**
     * Opened in onCreate and closed and nulled in onDestroy; onStart queries it, so onStart relies
     * on onCreate having run first.
     */
    private Realm realm;

    /**
     * Set only through setVideoController.
     */
    private VideoController videoController;

    /**
     * Stays null until initTabs runs, which is why the connectivity receiver and selectTab check
     * it first.
     */
    private TabLayout tabLayout;

    /**
     * Receiver for listening connectivity changes
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // may be called before the views are created
            if (tabLayout == null) {
                return;
            }

            ViewUtils.reset();

            // When offline, tab indices 0 to 2 are disabled; setTabEnabled dims each to alpha 0.5,
            // or hides it if its key is myvideo.
            if (AppConstants.connectionState == AppConstants.ConnectionState.OFFLINE) {
                for (int i = 0; i < 3; i++) {
                    setTabEnabled(i, false);
                }
                // TabIds.indexOf returns -1 for an unknown key (selectTab tests for this), and the
                // null check keeps that case from reaching g().
                if(tabLayout.b(TabIds.indexOf("myvideo"))!=null){
                    // default 로 선택되게
                    tabLayout.b(TabIds.indexOf("myvideo")).g();
                }
            } else {
                // When back online, the same three indices are restored to alpha 1.0 and made
                // visible again.
                for (int i = 0; i < 3; i++) {
                    setTabEnabled(i, true);
                }
            }
        }
    };

    /**
     * Whether back was pressed once and a second press will exit
     */
    private boolean backPressedOnce = false;

    /**
     * Episodes which are downloaded
     */
    private RealmResults<EpisodeModel> downloadedEpisodes;

    /**
     * Change listener for Realm results
     */
    private final RealmChangeListener<RealmResults<EpisodeModel>> downloadedChangeListener =
            new RealmChangeListener<RealmResults<EpisodeModel>>() {

                @Override
                public void onChange(RealmResults<EpisodeModel> element) {
                    // Realm calls this when the async query first loads and after each later
                    // change. The my-video tab therefore follows the download count, and the pages
                    // are refreshed.
                    updateMyVideoTab();
                    notifyAdapterChanged();
                }
            };

    /**
     * Pending action code
     */
    private int pendingAction;

    /**
     * Set to true only when the patcher reports an update; the alert, auth, channel, tutorial and
     * patcher callbacks clear it.
     */
    private boolean popupShowing;

    /**
     * Built in initTabs with one page per tab, so it holds four pages.
     */
    private MainPagerAdapter pagerAdapter;

    /**
     * Its layout margins are rewritten by setPanelPosition to slide the pages with the side panel.
     */
    private TvViewPager viewPager;

    /**
     * A Blurring view for applying bluring
     */
    private BlurringView blurringView;

    /**
     * An indicator for visualizing my video
     */
    private View myVideoFlag;

    /**
     * Only code 0 runs the stored pendingAction; any other code just ends the popup.
     */
    private final AuthDialog.Listener authListener = new AuthDialog.Listener() {

        @Override
        public void onResult(int code) {
            if (code == 0) {
                handlePendingAction();
            }
            popupShowing = false;
        }
    };

    /**
     * Choice 0 logs a subscribe click and opens the auth dialog with action 1, so that a
     * successful auth starts the subscription for the session coupon in handlePendingAction. Any
     * other choice logs a cancel.
     */
    private final SubscribeDialog.Listener subscribeListener = selected -> {
        if (selected == 0) {
            Analytics.get().log(new Analytics.SubscribeClickEvent());
            showAuthDialog(1);
        } else {
            Analytics.get().log(new Analytics.SubscribeCancelEvent());
        }
    };

    private final ChannelDialog.Listener channelDialogListener = new ChannelDialog.Listener() {


        @Override
        public void onPlay(ChannelModel channel, EpisodeModel episode) {
            // The channel's key picks the tab to switch to. A non-free episode for a session whose
            // plan codes contain "f" opens the subscribe dialog instead of building a PlayEvent. A
            // null episode skips that check.
            String key = ChannelManager.get().getKey(channel);
            selectTab(TabIds.indexOf(key));
            if (episode != null && !episode.isFree() && UserSession.get().getPlanCodes().contains("f")) {
                showSubscribeDialog();
            } else {
                EventBus.b().a(new PlayEvent(key, channel, episode));
            }
            popupShowing = false;
        }

        @Override
        public void onCancel() {
            popupShowing = false;
        }
    };

    private final TutorialDialog.Listener tutorialListener = new TutorialDialog.Listener() {

        @Override
        public void onConfirm() {
            // Saving false makes both the tab-select handler and updateMyVideoTab stop showing the
            // tutorial and the new indicator from now on.
            ViewUtils.putFlag("showMyVideoTutorial", false);
            myVideoFlag.setVisibility(View.GONE);
            popupShowing = false;
        }
    };

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        // Each tab change saves tab.c() through TabIds.saveTab, opens the my-video tutorial while
        // its flag is still true (default true), and moves the pager to the same index.
        @Override
        public void c(TabLayout.Tab tab) {
            TabIds.saveTab(tab.c());

            if (tab.c() == TabIds.indexOf("myvideo")) {
                if (ViewUtils.getFlag("showMyVideoTutorial", true)) {
                    showMyVideoTutorial();
                }
            }

            viewPager.setCurrentItem(tab.c());
        }

        @Override
        public void a(TabLayout.Tab tab) {

        }

        @Override
        public void b(TabLayout.Tab tab) {

        }
    };

    /**
     * Whether the side panel is open
     */
    private boolean panelOpened = false;

    /**
     * Show a dialog which shows the alert message
     */
    private void showAlertDialog() {
        // Its contents come from PushUtils.buildMessage and AppConstants.alertMessage. The confirm
        // button only clears popupShowing.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.b(PushUtils.buildMessage(MainActivity.this));
        builder.a(AppConstants.alertMessage);
        builder.b(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                popupShowing = false;
            }
        });
        builder.c();
    }

    /**
     * A fresh dialog is built on each call. Outside touches do not dismiss it, and it is not shown
     * while the activity is finishing.
     */
    private void showChannelDialog() {
        Dialog dialog = new ChannelDialog(this, channelDialogListener);
        dialog.setCanceledOnTouchOutside(false);
        if (!MainActivity.this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void showSubscribeDialog() {
        // The title of the session's current plan is passed into the dialog.
        Dialog dialog = new SubscribeDialog(this, subscribeListener, UserSession.get().plan.getTitle());
        dialog.setCanceledOnTouchOutside(false);
        if (!MainActivity.this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 나의비디오탭의 new 아이콘.
     */
    private void addMyVideoFlag() {
        // Adds a 67 by 67 pixel badge with a 47 pixel top margin to the my-video tab's view. It
        // needs the myvideo index to exist, so it runs only after initTabs has added all four
        // tabs. Its visibility is then driven by updateMyVideoTab and the tutorial listener.
        myVideoFlag = new View(getApplicationContext());
        myVideoFlag.setBackgroundResource(R.drawable.flag_new);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(67, 67);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(params);
        rp.topMargin = 47;
        ((RelativeLayout)tabLayout.b(TabIds.indexOf("myvideo")).a()).addView(myVideoFlag, rp);
    }

    /**
     * 탭을 추가한다. icon이 보일수 있도록 탭의 여백을 크게 해야 한다.
     */
    private void addTabItem() {
        // Builds a 160 by 206 pixel icon view as child 0 of a padded RelativeLayout;
        // setTabBackground later paints that child. These sizes are raw pixels, unlike the panel
        // margins, which go through Dimens.scale.
        RelativeLayout rl = new RelativeLayout(getApplicationContext());
        View icon = new View(getApplicationContext());
        rl.setPadding(36, 0, 36, 42);
        rl.addView(icon, new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(160, 206)));

        TabLayout tabLayout = this.tabLayout;
        TabLayout.Tab tab = tabLayout.b();
        tab.a(rl);
        tabLayout.a(tab, false);
    }

    /**
     * Order matters: tabs and sub-tab buttons must exist before setTabIcons and selectInitialTab,
     * and initPatcherAndChecks queues its runnable before runNextPendingRunnable runs the first
     * queued item. Only one runnable runs per call, so any later entries wait for another call.
     */
    private void initViews() {
        MainViewBinder.attach(this);

        initTabs();
        initBlurringView();

        findPlaceholders();
        ViewUtils.saveView(AppConstants.blurTargetKey, findViewById(R.id.main_root), true);

        setTabIcons();
        selectInitialTab();

        initPatcherAndChecks();

        runNextPendingRunnable();
    }

    /**
     * The blur is drawn from the same main_root view that initViews saves under
     * AppConstants.blurTargetKey.
     */
    private void initBlurringView() {
        blurringView = (BlurringView) findViewById(R.id.blurring_view);
        blurringView.a(findViewById(R.id.main_root));
    }

    private void initPatcherAndChecks() {

        // The callback clears popupShowing once the patcher reports its decision, whether or not
        // an update will happen.
        Patcher.get().attach(this);
        Patcher.get().setCallback(new Patcher.Callback() {

            @Override
            public void onResult(boolean willUpdate) {
                popupShowing = false;
            }
        });

        postRunnable(new Runnable() {

            @Override
            public void run() {
                // A session whose plan codes contain "f" is reported as "free", otherwise "paid".
                PatcherAnalytics.setUserProperty(MainActivity.this, "paid_user", (UserSession.get().getPlanCodes().contains("f") ? "free" : "paid"));


                // When the patcher reports an update, the startup alert is not shown. The update
                // and the alert message never both appear at startup.
                if (Patcher.get().hasUpdate((ViewGroup) findViewById(R.id.main_root))) {
                    popupShowing = true;

                } else if (AppConstants.alertMessage != null) {
                    showAlertDialog();
                }
            }
        });
    }

    /**
     * Creates four tabs, the new badge, the spacing, the tab listener, the two sub-tab buttons and
     * the pager.
     */
    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.main_tab);
        viewPager = (TvViewPager) findViewById(R.id.view_page);

        tabLayout.d();
        for (int i = 0; i < 4; i++) {
            addTabItem();
        }

        addMyVideoFlag();

        // widen the spacing between tabs
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Child 0 of the TabLayout holds the tab views; setTabEnabled reads the same child as
            // a LinearLayout. With 18 pixels on each side, neighbouring tabs end up 36 pixels
            // apart.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(18, 0, 18, 0);
            tab.requestLayout();
        }
        // remove first so the listener is not registered twice
        tabLayout.b(tabSelectedListener);
        tabLayout.a(tabSelectedListener);

        // addSubTab
        LinearLayout subTabContainer = (LinearLayout) findViewById(R.id.sub_tab);
        // Clearing the container first keeps exactly two buttons, search at index 0 and parent at
        // index 1. findSubTabButton requires this layout.
        subTabContainer.removeAllViews();
        addSubTabButton(subTabContainer, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.get().log(new Analytics.SearchClickEvent());
                showChannelDialog();
            }
        });
        addSubTabButton(subTabContainer, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.get().log(new Analytics.ParentClickEvent());
                // Action 0 means that a successful auth opens SettingActivity with request code 0,
                // which onActivityResult handles.
                showAuthDialog(0);
            }
        });

        // With four pages and an offscreen limit of 3 on each side, no page ever falls outside the
        // limit. Swipes reach the tab row through the library's TabLayoutOnPageChangeListener, and
        // taps reach the pager through tabSelectedListener.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.f();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.a(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void selectInitialTab() {
        // The last saved channel takes priority. The pending channel is read and cleared only when
        // the saved channel has no tab index, so it is used at most once. If neither applies, no
        // tab is chosen here.
        if (TabIds.indexOf(AppSettings.get().getLastChannel()) != -1) {
            selectTab(TabIds.indexOf(AppSettings.get().getLastChannel()));
        } else if (AppConstants.pendingChannel != null) {
            String channelKey = AppConstants.pendingChannel;
            selectTab(TabIds.indexOf(channelKey));
            AppConstants.pendingChannel = null;
        }
    }

    private void findPlaceholders() {
        floatingVideoPlaceholder = findViewById(R.id.floating_video_placeholder);
        fullScreenVideoPlaceholder = findViewById(R.id.full_screen_video_placeholder);
    }

    /**
     * Action 0 opens settings for a result. Action 1 starts a subscription with the session coupon
     * and does nothing if there is no coupon. Other values are ignored.
     */
    private void handlePendingAction() {
        switch (pendingAction) {
            case 0:
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivityForResult(intent, 0);
                break;
            case 1:
                CouponItem coupon = UserSession.get().getCoupon();
                if (coupon == null) {
                    return;
                }
                SubscriptionManager.get().startSubscription(this, coupon, new SubscribeCallback(this, coupon));
                break;
        }
    }

    private void updateMyVideoTab() {

        // Stays null until onStart has run the query.
        if (downloadedEpisodes == null) {
            return;
        }

        // Zero downloads hides the my-video tab, because setTabEnabled hides that key rather than
        // dimming it. Any downloads show the tab, plus the badge while the tutorial flag is still
        // true.
        if (downloadedEpisodes.size() == 0) {
            setTabEnabled(TabIds.indexOf("myvideo"), false);
        } else {
            setTabEnabled(TabIds.indexOf("myvideo"), true);
            // indicator
            if (ViewUtils.getFlag("showMyVideoTutorial", true)) {
                myVideoFlag.setVisibility(View.VISIBLE);
            } else {
                myVideoFlag.setVisibility(View.GONE);
            }
        }
    }

    private void showMyVideoTutorial() {
        Dialog dialog = new TutorialDialog(MainActivity.this, tutorialListener);
        dialog.setCanceledOnTouchOutside(false);
        if (!MainActivity.this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Runs and removes the first queued runnable, if any
     */
    protected void runNextPendingRunnable() {
        if (pendingRunnables.isEmpty()) {
            return;
        }

        Runnable r = pendingRunnables.get(0);
        pendingRunnables.remove(0);
        if (r != null) {
            r.run();
        }
    }

    /**
     * updating the adapter whenever any change happened
     */
    public void notifyAdapterChanged() {
        // Null until initTabs has built the adapter, since the Realm listener can fire early.
        if (pagerAdapter != null) {
            pagerAdapter.b();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case RESULT_OK:
                    case RESULT_CANCELED:
                        if (resultCode == RESULT_CANCELED) {
                            videoController.pause();
                        }

                        selectTab(AppSettings.get().getLastTab());
                        videoController.resume();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Realm's auto refresh runs on a looper thread such as this one, and the async query and
        // its change listener set up in onStart depend on it.
        realm = Realm.getDefaultInstance();
        realm.setAutoRefresh(true);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!backPressedOnce) {
                    backPressedOnce = true;
                    ViewUtils.showToast(R.string.exit_program);
                    new CountDownTimer(3000, 3000) {

                        @Override
                        public void onFinish() {
                            backPressedOnce = false;
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                } else {
                    moveTaskToBack(true);
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The event bus calls here and in onStop come in a pair, matching the @Subscribe method
        // below.
        EventBus.b().b(this);

        this.registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // A new async query is built on every start. onStop removes only the listener, so the
        // query is rebuilt the next time the activity starts.
        downloadedEpisodes = realm.where(EpisodeModel.class).equalTo("isDownloaded", true).findAllAsync();
        downloadedEpisodes.addChangeListener(downloadedChangeListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.b().c(this);

        this.unregisterReceiver(connectivityReceiver);

        if (downloadedEpisodes != null) {
            downloadedEpisodes.removeChangeListener(downloadedChangeListener);
        }
    }

    @Subscribe
    public void onSubscriptionPopupEvent(SubscribePopupEvent event){
        showSubscribeDialog();
    }

    private ImageButton findSubTabButton(int index) {
        LinearLayout subTabBar = (LinearLayout) findViewById(R.id.sub_tab);
        // Returns null unless the bar has exactly two children and the requested one is a
        // RelativeLayout holding a single ImageButton, which is the shape addSubTabButton builds.
        if (subTabBar.getChildCount() == 2 && subTabBar.getChildAt(index) instanceof RelativeLayout) {
            RelativeLayout container = (RelativeLayout) subTabBar.getChildAt(index);
            if (container.getChildCount() == 1 && container.getChildAt(0) instanceof ImageButton) {
                return (ImageButton) container.getChildAt(0);
            }
        }

        return null;
    }

    @Override
    public void closePanel() {
        // State 1 is the closed state, the same value the blur view's outside touch sends.
        videoController.setPanelState(1);
    }

    public void selectTab(int index) {
        // An unknown key (-1), or a call made before initTabs, does nothing.
        if (index == -1) {
            return;
        }

        if (tabLayout == null || tabLayout.b(index) == null) {
            return;
        }

        tabLayout.b(index).g();
    }

    public void showAuthDialog(int code) {
        // pendingAction is stored before the dialog appears, so authListener reads the value for
        // this request: 0 for settings, 1 for subscription.
        pendingAction = code;

        Dialog dialog = new AuthDialog(this, authListener);
        dialog.setCanceledOnTouchOutside(false);
        if (!MainActivity.this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void setTabIcons() {
        setTabBackground(TabIds.indexOf("recommended"), ViewUtils.getResourceId("drawable", "selector_tab_recommend"));
        setTabBackground(TabIds.indexOf("pinkfong"), ViewUtils.getResourceId("drawable", "selector_tab_pinkfong"));
        setTabBackground(TabIds.indexOf("ani"), ViewUtils.getResourceId("drawable", "selector_tab_show"));
        setTabBackground(TabIds.indexOf("myvideo"), ViewUtils.getResourceId("drawable", "selector_tab_myvideo"));

        ImageButton searchButton = findSubTabButton(0);
        if (searchButton != null) {
            searchButton.setImageResource(ViewUtils.getResourceId("drawable", "selector_tab_search"));
        }

        ImageButton settingsButton = findSubTabButton(1);
        if (settingsButton != null) {
            settingsButton.setImageResource(ViewUtils.getResourceId("drawable", "selector_tab_parent"));
        }
    }

    /**
     * Sets the background of the given tab's icon view
     *
     * @param index tab index
     * @param background drawable resource id
     */
    private void setTabBackground(int index, int background) {
        if (tabLayout == null) {
            return;
        }

        TabLayout.Tab tab = tabLayout.b(index);
        if (tab == null) {
            return;
        }

        // Child 0 of the tab's view group is the icon view that addTabItem creates.
        if (tab.a()instanceof ViewGroup) {
            ((ViewGroup) tab.a()).getChildAt(0).setBackgroundResource(background);
        }
    }

    protected void postRunnable(Runnable r) {
        // Queued entries wait until runNextPendingRunnable takes them from the front.
        pendingRunnables.add(r);
    }

    /**
     * Adds a sub tab button to the given container
     *
     * @param parent container of the sub tab buttons
     * @param onClickListener click listener of the button
     */
    private void addSubTabButton(LinearLayout parent, View.OnClickListener onClickListener) {

        // Each button is 156 by 156 pixels, with padding of 28, 50, 28 and 42 pixels around it,
        // and is wrapped in its own RelativeLayout so findSubTabButton can find it.
        RelativeLayout rl = new RelativeLayout(getApplicationContext());
        ImageButton icon = new ImageButton(getApplicationContext(), null, R.style.BackgroundRippleButton);
        icon.setOnClickListener(onClickListener);
        rl.setPadding(28, 50, 28, 42);
        RelativeLayout.LayoutParams p =
                new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(156, 156));
        rl.addView(icon, p);

        parent.addView(rl);
    }

    /**
     * set the tab enabled or disabled
     *
     * @param index tab index
     * @param enabled boolean state whether tab is enabled or not
     */
    private void setTabEnabled(int index, boolean enabled) {
        // The whole tab strip's enabled flag takes the value of the last call. For example, the
        // offline loop ends on index 2 with false, which leaves the strip disabled. A hidden
        // my-video tab uses INVISIBLE, so it keeps its space. Enabling resets alpha and visibility
        // for any tab.
        LinearLayout tabLayoutGroup = (LinearLayout) tabLayout.getChildAt(0);

        if (tabLayoutGroup != null) {
            tabLayoutGroup.setEnabled(enabled);
            tabLayoutGroup.getChildAt(index).setClickable(enabled);

            if (enabled == false) {
                if (TabIds.keyOf(index).equalsIgnoreCase("myvideo")) {
                    tabLayoutGroup.getChildAt(index).setVisibility(View.INVISIBLE);
                } else {
                    tabLayoutGroup.getChildAt(index).setAlpha(0.5f);
                }
            } else {
                if (tabLayoutGroup.getChildAt(index).getAlpha() != 1.0f) {
                    tabLayoutGroup.getChildAt(index).setAlpha(1.0f);
                }
                tabLayoutGroup.getChildAt(index).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPanelPosition(int position) {
        // Closed sets margins of scale(2068) and -scale(1212); open sets scale(856) and 0. Since
        // 2068 - 1212 = 856, the pager keeps the same width and slides by scale(1212). panelOpened
        // makes repeated calls with the same state return early, and other positions are ignored.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

        switch (position) {
            case 1:
                // closed
                if (panelOpened == false) {
                    return;
                }
                p.leftMargin = Dimens.scale(2068);
                p.rightMargin = -Dimens.scale(1212);

                // let touch events pass through
                blurringView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                panelOpened = false;
                viewPager.requestLayout();
                break;
            case 0:
                // opened
                if (panelOpened == true) {
                    return;
                }
                p.leftMargin = Dimens.scale(856);
                p.rightMargin = 0;

                // close the panel on a touch outside of it
                blurringView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        videoController.setPanelState(1);
                        return true;
                    }
                });
                panelOpened = true;
                viewPager.requestLayout();
                break;
        }
    }

    /**
     * Toast message shows purchase result
     *
     * @param coupon Coupon Model
     * @param responseCode response code
     */
    public void onSubscribeResult(CouponItem coupon, int responseCode) {
        // Any non-zero response shows the cancel toast and stops. On success, coupon is
        // dereferenced, so it must be non-null. The coupon dialog appears only for a usable coupon
        // with a non-empty code.
        if (responseCode != 0) {
            ViewUtils.showToast(R.string.inapp_subscribe_cancel);
            return;
        }

        ViewUtils.showToast(R.string.inapp_subscribe_success);

        UserSession.get().markSubscribed();

        if (!TextUtils.isEmpty(coupon.getCode()) && coupon.isUsable()) {
            CouponDialog dialog = new CouponDialog(this);
            dialog.setCoupon(coupon);
            dialog.show();
        }
    }

    @Override
    public void setBlurVisibility(int visibility) {
        // 0 shows the blur and 1 hides it with INVISIBLE, which keeps its layout. Other values and
        // a missing view are ignored.
        switch (visibility) {
            case 0:
                if (blurringView != null) {
                    blurringView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (blurringView != null) {
                    blurringView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView view, String channel, ListItem item, int position) {
        // Only episode items produce a ChannelSelectEvent; clicks on other item types are ignored.
        if (item instanceof EpisodeItem) {
            EpisodeItem episodeItem = (EpisodeItem) item;

            ChannelModel channelModel = episodeItem.getChannel();
            EpisodeModel episodeModel = episodeItem.getEpisode();

            EventBus.b().a(new ChannelSelectEvent(channel, channelModel, episodeModel));
        }
    }

    @Override
    public void onItemSelected(RecyclerView view, String channel, ListItem item, int position) {
        // A channel item shows that channel in the page at the channel's tab index and opens the
        // panel with state 0. The cast assumes the page is a ChannelPage.
        if (item instanceof ChannelItem) {
            ChannelModel channelModel = ((ChannelItem) item).getChannel();

            ChannelPages.ChannelPage page = (ChannelPages.ChannelPage) this.pagerAdapter.getPage(TabIds.indexOf(channel));
            page.showChannel(channel, channelModel);

            videoController.setPanelState(0);

        } else if (item instanceof EpisodeItem) {
            EpisodeItem episodeItem = (EpisodeItem) item;

            ChannelModel channelModel = episodeItem.getChannel();
            EpisodeModel episodeModel = episodeItem.getEpisode();

            // Playback is allowed when the plan codes lack "f" or the episode is free. Otherwise a
            // SubscribePopupEvent carrying the session coupon is built, the type
            // onSubscriptionPopupEvent subscribes to.
            if (!UserSession.get().getPlanCodes().contains("f") || episodeModel.isFree()) {
                EventBus.b().a(new PlayEvent(channel, channelModel, episodeModel));
            } else {
                EventBus.b().a(new SubscribePopupEvent(UserSession.get().getCoupon()));
            }

        } else if (item instanceof ChannelHeaderItem) {
            ChannelModel channelModel = ((ChannelHeaderItem) item).getChannel();
            String channelKey = ChannelManager.get().getKey(channelModel);
            // A header item selects the channel's tab first, then shows and focuses that channel
            // in the page at the same index.
            selectTab(TabIds.indexOf(channelKey));

            ChannelPages.ChannelPage page = (ChannelPages.ChannelPage) this.pagerAdapter.getPage(TabIds.indexOf(channelKey));
            page.showChannel(channelKey, channelModel);
            page.focusChannel(channelModel);
        }
    }

    @Override
    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }
}
