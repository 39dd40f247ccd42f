/*
 * Main tab screen, built only for subscribed users with tickets; anyone else is sent to
 * CoverActivity. In Korea with teacher mode active and unlocked, pager setup waits for
 * teacher-mode image verification. setupMainScreen queues an optional update notice and a setup
 * runnable in pendingTasks but runs only the head, and later tasks run only when retry or
 * runFirstStartTask is called. Between onStart and onStop, EventBus events drive the screen: an
 * IndexedItem goes through a storage-permission check to playIndexedItem, which reads Realm and
 * launches the player for a result. Player result 3 feeds the popup counter and 4 switches to the
 * parent tab.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.data.IndexedItem;
import kr.co.sysavan.pinkfongtv.data.ReadOnlyFlag;
import kr.co.sysavan.pinkfongtv.data.ResultHolder;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmFlag;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.content.WebData;
import kr.co.sysavan.pinkfongtv.ui.TabFragment;
import kr.co.sysavan.pinkfongtv.ui.tab.TabPagerAdapter;
import kr.co.sysavan.pinkfongtv.ui.popup.JumpDialog;
import kr.co.sysavan.pinkfongtv.ui.popup.KidsLockDialog;
import kr.co.sysavan.pinkfongtv.ui.popup.OnJumpListener;
import kr.co.sysavan.pinkfongtv.ui.channel3.ChannelIds;
import kr.co.sysavan.pinkfongtv.ui.widget.ScrollPageTransformer;
import kr.co.sysavan.pinkfongtv.wear.WearNotificationManager;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.Patcher;
import kr.co.sysavan.sspatcher.PatcherInfo;
import kr.co.sysavan.sspush.PushConfig;

public class MainActivity extends TransitionActivity {
	public static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Code 0 is handled both in onRequestPermissionsResult and in onActivityResult for the player
	 * launch.
	 */
	public static final int REQUEST_PLAYER = 0;

	/**
	 * Static, so the 1000 ms double-launch guard in playIndexedItem holds across MainActivity
	 * instances in the process.
	 */
	private static long lastPlayerLaunchTime = 0;

    private Realm realm;

    TabPagerAdapter pagerAdapter = null;
    private TabLayout tabLayout = null;

    /**
     * Holds the item between the permission check and the permission result, so
     * onRequestPermissionsResult can play it after a grant.
     */
    private IndexedItem pendingDownload;

    /**
     * While true, the next back press exits the process instead of showing the exit toast.
     */
    boolean exitPressed = false;
    /**
     * FIFO queue; each runPendingTasks call takes and runs one task from the head.
     */
    private final ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

    /**
     * startType and jumpTarget are written by showJumpDialog; runFirstStartTask reads startType.
     */
    String startType = null;
    String jumpTarget = null;
    /**
     * Once non-null, showJumpDialog opens no further dialog.
     */
    JumpDialog popupDialog = null;

	final DialogInterface.OnClickListener positiveClickListener = new MainRetryClickListener(this);
	final DialogInterface.OnCancelListener cancelClickListener = new MainCancelListener(this);
    private final OnJumpListener popupListener = new MainChoiceListener(this);
	/**
	 * Registered in onStart and unregistered in onStop for connectivity changes.
	 */
	private final BroadcastReceiver connectivityReceiver = new MainReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AnalyticsHelper.getInstance().sendMainScreenView();

		setContentView(R.layout.activity_main);

		AppUtils.scaleView(AppConfig.screenScale, findViewById(R.id.rl_main), true);

        // Held for the activity's lifetime and closed in onDestroy; playIndexedItem runs its
        // queries on it.
        realm = Realm.getDefaultInstance();
        // Either condition finishes this screen before any pager exists, so tabLayout stays null
        // and the tab methods return early.
        if(!TicketManager.getInstance().isSubscribed() || TicketManager.getInstance().tickets == null) {
            goToCover();
        } else if(AppConfig.appRegion == AppRegion.KOREA && TeacherModeManager.getInstance().isTeacherModeActivated()
                && TeacherModeManager.getInstance().isTeacherModeUnlocked()) {
            // Pager and main-screen setup are left to MainInitRunnable, which is handed to the
            // image verification.
            TeacherModeManager.getInstance().verifyImageFiles(this, new MainInitRunnable(this));
        } else {
            setupViewPager();
            setupMainScreen();
        }
	}

    /**
     * finish removes this screen, so back from the cover does not return to an empty main screen.
     */
    private void goToCover() {
        Intent intent = new Intent(this, CoverActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Order matters: the notice task is queued before MainSetupRunnable, and only the head runs.
     * With a newer version and notice text, the queue is [notice dialog, MainSetupRunnable]; the
     * dialog shows and setup waits for retry. With no notice, MainSetupRunnable runs at once. The
     * intent and initial tab are handled last.
     */
    final void setupMainScreen() {
        handlePendingNotice();
        setupUpdateListener();
        runPendingTasks();

        handleLaunchIntent();
    }

    private void handleLaunchIntent() {
        DeepLinkHandler.getInstance().handleIntent(getIntent());
        // Runs after the intent is handed to DeepLinkHandler and reads AppConfig.pendingUrl.
        selectInitialTab();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_PLAYER:
				// A grant plays the item stored in pendingDownload; a denial shows a
				// non-cancelable explanation dialog.
				if (PermissionHelper.isAllGranted(grantResults)) {
					playIndexedItem(pendingDownload);
				} else {
					new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle("").setMessage(R.string.permission_write_storage_rationale_fail)
							.setPositiveButton(R.string.confirm, new MainDialogClickListener(this)).setCancelable(false).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(TAG, "onActivityResult(), requestCode = " + requestCode + ", resultCode = " + resultCode);
		switch (requestCode) {
			case REQUEST_PLAYER:
				// Results 0, 1 and 2, and any code other than 3 or 4, change nothing.
				if (resultCode != 0
						&& resultCode != 1
						&& resultCode != 2) {
					if(resultCode == 3) {
						handlePopupCounter();
					} else if(resultCode == 4) {
						selectTabByTag("parent");
					}
				}
			default:
				break;
		}
	}

	/**
	 * The counter defaults to 1. For a stored 0, it becomes 1 and no dialog shows. For a stored 1
	 * (or none), it is reset to 1 and the jump dialog opens when the ticket code is "f". Negative
	 * values climb by one per call until they reach 1.
	 */
	private void handlePopupCounter() {
		int counter = AppUtils.getIntPref("counter_for_popup", 1);
		if (counter < 1) {
			counter++;
			AppUtils.putIntPref("counter_for_popup", counter);
		} else {
			AppUtils.putIntPref("counter_for_popup", 1);
			if (TicketManager.getInstance().buildTicketCode().equals("f")) {
				showJumpDialog(TicketManager.getInstance().parentInfo.seeMoreEventImg, "jump_to_parent", null);
			}
		}
	}

    final void setupViewPager() {
        TvViewPager viewPager = (TvViewPager) findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setPageTransformer(true, new ScrollPageTransformer());
        // With swiping off, pages change only through tab selection, which MainTabListener
        // controls.
        viewPager.disableSwipe();
        // The offscreen limit equals the page count, so every tab's page is kept alive rather than
        // recreated on tab switches.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);

		for (int i = 0, length = tabLayout.getTabCount(); i < length; i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				// selectTabByTag later matches tags read from pagerAdapter.getTabView(i), the same
				// source as these custom views.
				tab.setCustomView(pagerAdapter.getTabView(i));
			}
		}

        // setupWithViewPager adds its own page-switching listener, which this call replaced in the
        // support library this code was written for; MainTabListener (which keeps the "qr" and
        // "unknown" tabs from switching pages) must be the only one.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setOnTabSelectedListener(new MainTabListener(this, viewPager));
	}

	/**
	 * A known channel id in AppConfig.pendingUrl takes priority over the stored recent tab.
	 * Unknown ids are ignored by selectTabByTag, leaving the current tab.
	 */
	private void selectInitialTab() {
		if (ChannelIds.isKnownChannel(AppConfig.pendingUrl)) {
			selectTabByTag(AppConfig.pendingUrl);
		} else {
			String recentTab = RecentTabStore.getInstance().getRecentTab();
			selectTabByTag(recentTab);
		}
	}

	void selectTab(int index) {
		if (tabLayout == null || tabLayout.getTabAt(index) == null) {
			return;
		}

		tabLayout.getTabAt(index).select();
		// Also marks the custom view from setupViewPager as selected so its selected visual state
		// applies.
		tabLayout.getTabAt(index).getCustomView().setSelected(true);
	}

	/**
	 * Matching ignores case and the first matching tab wins. It returns silently before the pager
	 * exists or for ids ChannelIds does not know.
	 */
	void selectTabByTag(String tag) {
		if (tabLayout == null || pagerAdapter == null || !ChannelIds.isKnownChannel(tag)) {
			return;
		}
		for (int i = 0, count = tabLayout.getTabCount(); i < count; i++) {
			if (tag.equalsIgnoreCase((String) pagerAdapter.getTabView(i).getTag())) {
				selectTab(i);
				break;
			}
		}
	}

	private void refreshTab(int index) {
        try {
            if (pagerAdapter == null) {
                return;
            }
            // Pages whose fragment is not a TabFragment throw ClassCastException and are skipped
            // by the catch below.
            TabFragment fragment = (TabFragment) pagerAdapter.getFragments().get(index);
            fragment.refreshLists();
        } catch (ClassCastException e) {
            // ignore
        }
    }

	/**
	 * Runs on every resume; it does nothing before setupViewPager has built the tab layout.
	 */
	final void refreshTabFragments() {
		if (tabLayout == null) {
			return;
		}
		for (int i = 0, count = tabLayout.getTabCount(); i < count; i++) {
			refreshTab(i);
		}
	}

	@Subscribe
	public void onEventMainThread(ReadOnlyFlag event) {
		// A true flag defers to ParentGateRunnable after image verification. A false flag rebuilds
		// the pager with a new adapter and opens the parent tab.
		if (event.isFlag()) {
			TeacherModeManager.getInstance().verifyImageFiles(this, new ParentGateRunnable(this));
		} else {
			setupViewPager();
			selectTabByTag("parent");
		}
	}

	@Subscribe
	public void onEventMainThread(IndexedItem indexedItem) {
        // Audio stops before the permission check, so it is silent even if playback later fails or
        // is refused.
        AudioPlayer.getInstance().stop();
        pendingDownload = indexedItem;
        requestStoragePermission();
    }

	private void requestStoragePermission() {
        // With permission already held, play starts at once. Otherwise playback waits for
        // onRequestPermissionsResult to play pendingDownload after a grant.
        if (PermissionHelper.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            playIndexedItem(pendingDownload);
        } else {
			new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle("").setMessage(R.string.permission_write_storage_rationale)
					.setPositiveButton(R.string.confirm, new StoragePermissionDialogListener(this)).setCancelable(false).show();
		}
	}

	@Subscribe
	public void onEventMainThread(ResultHolder event) {
		confirmInitializeEpisode(event.getResult());
	}

    /**
     * The confirm dialog appears only for non-null media that TicketManager reports as downloaded;
     * Cancel just dismisses.
     */
    private void confirmInitializeEpisode(RealmMedia realmMedia) {
        if (realmMedia == null) {
            return;
        }
        if (!TicketManager.getInstance().isDownloaded(realmMedia)) {
            return;
        }
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle("").setMessage(R.string.initialize_episode)
                .setPositiveButton(R.string.confirm, new InitializeEpisodeDialogListener(this, realmMedia)).setNegativeButton(R.string.cancel, null).show();
    }

    private void playIndexedItem(IndexedItem indexedItem) {
        if (indexedItem == null) {
            return;
        }
        RealmCategory bundle = indexedItem.getItem();
        int index = indexedItem.getIndex();
        String channelName = indexedItem.getLabel();

		// Creates the download directory, including parents, before any playback setup.
		if (!(FileUtil.toFile(AppConfig.downloadDir).exists())) {
			FileUtil.toFile(AppConfig.downloadDir).mkdirs();
		}

		// Precondition: both a RealmFlag and a RealmVideo must exist for this category id, since
		// both results are dereferenced directly.
		RealmFlag realmFlag = realm.where(RealmFlag.class)
				.equalTo("id", bundle.getCategoryId()).findFirst();
		boolean readOnly = realmFlag.isEnabled();
		RealmVideo realmVideo = realm.where(RealmVideo.class)
				.equalTo("bundles.id", bundle.getCategoryId()).findFirst();
		// The player receives the sort order of the first video linked to the category as "ch".
		int ch = realmVideo.getSortOrder();

        if (readOnly) {
            boolean isSubscribed;
            // The channel uid is the label plus "_ko" in Korea, otherwise plus "_global"; a
            // missing channel counts as not subscribed.
            if (AppConfig.appRegion == AppRegion.KOREA) {
                if(realm.where(kr.co.sysavan.pinkfongtv.model.Channel.class).equalTo("uid", channelName + "_ko").findFirst() != null) {
                    isSubscribed = realm.where(kr.co.sysavan.pinkfongtv.model.Channel.class).equalTo("uid", channelName + "_ko").findFirst().isEnabled();
                } else {
                    isSubscribed = false;
                }
            } else {
                if(realm.where(kr.co.sysavan.pinkfongtv.model.Channel.class).equalTo("uid", channelName + "_global").findFirst() != null) {
                    isSubscribed = realm.where(kr.co.sysavan.pinkfongtv.model.Channel.class).equalTo("uid", channelName + "_global").findFirst().isEnabled();
                } else {
                    isSubscribed = false;
                }
            }
            Intent intent = new Intent(this, TvPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // A failed playlist setup shows the network toast and launches nothing.
            if (!PlaylistManager.getInstance().setPlaylist(bundle, index)) {
                AppUtils.showToast(getResources().getString(R.string.network_not_good));
                return;
            }
            intent.putExtra("isSubscribed", isSubscribed);
            intent.putExtra("bd", bundle.getCategoryId());
            intent.putExtra("ch", ch);
            // Launches within 1000 ms of the last one are dropped, and the timestamp moves only on
            // a real launch. For taps at 0, 600 and 1200 ms, the first and third launch.
            // setPlaylist has already run for a dropped tap.
            if (System.currentTimeMillis() - lastPlayerLaunchTime < 1000) {
                return;
            }
            lastPlayerLaunchTime = System.currentTimeMillis();
            startActivityForResult(intent, REQUEST_PLAYER);
        } else {
            // A disabled flag for the category shows the not_play_region dialog instead of
            // playing.
            showRegionBlockedDialog();
        }
	}

	public void onStringEvent(String uid) {
	}

	final void showCameraPermission() {
        // With a camera, the kids lock dialog opens with the QR choice listener; without one, only
        // the camera_fail message shows.
        if (AppUtils.hasCamera()) {
            new KidsLockDialog(this, new QrChoiceListener(this)).show();
        } else {
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle("").setMessage(R.string.camera_fail)
                    .setPositiveButton(R.string.confirm, null).show();
        }
    }

	protected void queueTask(Runnable runnable) {
		pendingTasks.add(runnable);
	}

	/**
	 * The optional-update dialog's Cancel (or back) goes on with the next queued task.
	 */
	final void retry() {
		runPendingTasks();
	}

	/**
	 * The head is removed before it runs, so a task that calls retry from inside itself gets the
	 * next task, not itself again. Null entries are consumed silently.
	 */
	protected void runPendingTasks() {
		if (!pendingTasks.isEmpty()) {
			Runnable task = pendingTasks.get(0);
			pendingTasks.remove(0);
			if (task != null) {
				task.run();
			}
		}
	}

	/**
	 * Queues a notice when latestAppVersion is neither -1 or below nor at or below AppConfig.appVersion and
	 * the text is non-empty. forceUpdate chooses the confirm-only dialog.
	 */
	private Boolean handlePendingNotice() {
		// Returns false only when Patcher has no version info; setupMainScreen ignores the result.
		// For example, latest 2.1, app 2.0 and text "x" queue a dialog, and latest -1 queues
		// nothing.
		PatcherInfo verInfo = Patcher.getInstance().getVersionInfo();
		if (verInfo == null) {
			return false;
		}

		if (!(verInfo.latestAppVersion <= -1.0) && !(verInfo.latestAppVersion <= AppConfig.appVersion)
				&& verInfo.updateNotice.length() > 0) {
			String nodeText = verInfo.updateNotice;
			if (verInfo.forceUpdate) {
                queueTask(new ConfirmDialogRunnable(this, nodeText));
			} else {
                queueTask(new ConfirmCancelDialogRunnable(this, nodeText));
            }
			return true;
		} else {
			return true;
		}
	}

	private void setupUpdateListener() {
		// Patcher gets this activity before MainSetupRunnable is queued behind any notice task.
		Patcher.getInstance().setActivity(this);
		queueTask(new MainSetupRunnable(this));
	}

	/**
	 * The body is AppConfig.pushMessage, which is set from the launch intent in IntroActivity.
	 */
	final void showPushMessage() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(PushConfig.getDialogTitle(this))
				.setMessage(AppConfig.pushMessage);
		dialogBuilder.setPositiveButton(R.string.confirm, null);
		dialogBuilder.show();
	}

	private void showRegionBlockedDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		dialogBuilder.setTitle(R.string.not_play_region_noti);
		dialogBuilder.setMessage(R.string.not_play_region);
		dialogBuilder.setPositiveButton(R.string.confirm, null);
		dialogBuilder.show();
	}

    private void showJumpDialog(WebData bannerInfo, String startType, String parameter) {
        if (bannerInfo != null) {
            // startType and jumpTarget are overwritten even when a dialog is already open and no
            // new one is shown. A null banner changes nothing.
            this.startType = startType;
            this.jumpTarget = parameter;
            if (popupDialog == null) {
                popupDialog = new JumpDialog(this, popupListener, bannerInfo);
                popupDialog.show();
            }
        }
    }

    public void handleJumpCommand(String startType, String parameter) {
		if (startType == null) {
			return;
		}

		// Only "jump_to_parent" has an effect; any other type is ignored.
		if (startType.equals("jump_to_parent")) {
			selectTabByTag("parent");
		}
    }

    /**
     * Advances the task queue only when the last jump dialog was recorded with start type
     * "first_start".
     */
    final void runFirstStartTask() {
        if (startType == null) {
            return;
        }
        if (startType.equals("first_start")) {
            runPendingTasks();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first press shows the exit toast and starts a 3000 ms countdown given this
                // activity. A press while exitPressed is true disables wear messages, moves the
                // task back, finishes and kills the process.
                if (!exitPressed) {
                    exitPressed = true;
                    AppUtils.showToast(getResources().getString(R.string.exit_program));
                    MainCountdownTimer timer = new MainCountdownTimer(this, 3000, 3000);
                    timer.start();
                } else {
                    WearNotificationManager.getInstance().disableMessages();
                    moveTaskToBack(true);
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	protected void onStart() {
		super.onStart();

		// EventBus delivers to the @Subscribe methods only between this registration and the
		// unregister in onStop.
		EventBus.getDefault().register(this);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
		unregisterReceiver(connectivityReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AudioPlayer.getInstance().pause();
		SoundEffectPlayer.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshTabFragments();
		// The wear manager is handed this activity on every resume, and tabs are refreshed each
		// time.
		WearNotificationManager.getInstance().setContext(this);
		AudioPlayer.getInstance().resume();
		SoundEffectPlayer.getInstance().resume();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(realm != null) {
            realm.close();
        }
        // AudioPlayer is released here, after pause and resume went to it and SoundEffectPlayer in
        // onPause and onResume.
        AudioPlayer.getInstance().release();
    }
}
