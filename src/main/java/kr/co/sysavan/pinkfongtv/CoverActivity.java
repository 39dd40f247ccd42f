/*
 * Shows the cover screen while a startup sequence is driven by a static CoverHandler. The
 * activity's step methods (country lookup, ticket reload, database check, channel and bundle
 * downloads, patcher run, purchase restore) do the work, and several hand control back by posting
 * MSG_ codes. The handler is attached and resumed on resume, paused on pause and detached on
 * destroy; the Realm instance lives from onCreate to onDestroy. goToNextScreen ends the sequence
 * by releasing the Patcher singleton's references to this activity and opening the walk-through or
 * main screen.
 */
package kr.co.sysavan.pinkfongtv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.realm.Realm;

import java.io.File;

import kr.co.sysavan.pinkfongtv.network.JsonRequest;
import kr.co.sysavan.pinkfongtv.network.RequestManager;
import kr.co.sysavan.pinkfongtv.network.TextRequest;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.Patcher;

import org.json.JSONException;
import org.json.JSONObject;
import kr.co.sysavan.sspatcher.ServerSetting;

public class CoverActivity extends TransitionActivity {
	static final String TAG = CoverActivity.class.getSimpleName();
	
	static CoverHandler handler = null;
	
	ProgressDialog progressDialog;
	
	Realm realm;
	
	String tabChannelsJson;
	String bundlesJson;
	
	/**
	 * This class itself sends MSG_START, MSG_COUNTRY_LOADED, MSG_TICKETS_LOADED,
	 * MSG_CHANNELS_CHANGED, MSG_BUNDLES_CHANGED and MSG_DATA_READY; CoverHandler decides what each
	 * one triggers.
	 */
	final static private int MSG_START = 1;
	final static private int MSG_LOAD_DATA = 2;
	final static private int MSG_COUNTRY_LOADED = 3;
	final static private int MSG_TICKETS_LOADED = 4;
	final static private int MSG_CHANNELS_CHANGED = 5;
	final static private int MSG_BUNDLES_CHANGED = 6;
	final static private int MSG_FINISH = 8;

	final static private int MSG_DATA_READY = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AnalyticsHelper.getInstance().sendCoverScreenView();
		
		setContentView(R.layout.cover_view);
		
		// 커버이미지 세팅
		setupCoverImage();
		
		realm = Realm.getDefaultInstance();
		
		
		// The handler is static, so it outlives recreated activities and MSG_START is sent only
		// once per cover flow (the last step clears it).
		if (handler == null) {
			// 핸들러 초기화
			handler = new CoverHandler();
			
			handler.sendMessage(handler.obtainMessage(MSG_START));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (handler != null) {
			// Attaching the resumed instance lets the handler reach the current activity; the
			// loading dialog is skipped while MSG_START is still queued.
			handler.attachActivity(this);
			handler.resume();
			if (!handler.hasMessages(MSG_START)) {
				showLoadingDialog(this);
			}			
		}
	}
	
	@Override
	protected void onPause() {		
		super.onPause();
		if (handler != null) {
			handler.pause();
		}

		dismissLoadingDialog();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (realm != null) realm.close();
		
		if (handler != null) {
			// Detaching leaves the static handler with no reference to the destroyed activity; the
			// cast gives null the CoverActivity parameter type.
			handler.attachActivity((CoverActivity)null);
		}
	}
	
	//커버이미지 세팅
	private void setupCoverImage() {
		ImageView iv = (ImageView)findViewById(R.id.iv_cover);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// A TV build, an empty coverImg preference and a cover file not yet on disk all fall back
		// to the same bundled drawable by numeric id; a downloaded file is shown with
		// CoverImageErrorListener, and any exception leaves the view as it is.
		if (AppConfig.isTvBuild) {
			ImageLoader.getInstance().displayImage("drawable://2130837717", iv);
		} else {
			String coverImg = AppUtils.getStringPref("coverImg", null);
	    	try {
		    	if (TextUtils.isEmpty(coverImg)) {
		    		ImageLoader.getInstance().displayImage("drawable://2130837717", iv);
		    	} else { // Loading할 cover image가 있으면
		    		// cover image가 이미 다운로드되었다면 이미지를 세팅한다.
		    		if (Boolean.valueOf(FileUtil.getFile(coverImg).exists())) {
						ImageLoader.getInstance().displayImage("file://" + FileUtil.getFile(coverImg).getAbsolutePath(), iv,
								new CoverImageErrorListener(CoverActivity.this));
		    		} else {
		    			// cover image가 아직 다운로드되지 않았다면 default image를 사용한다.
		    			ImageLoader.getInstance().displayImage("drawable://2130837717", iv);
		    		}
		    	}
	    	} catch (Exception e) {}
		}
		
		TextView tv = (TextView)findViewById(R.id.tv_version);
		try {
			tv.setText(String.format("v%s", AppConfig.appVersion));
		} catch (Exception e) {
			throw new IllegalStateException();
		}
	}
	
	// 패쳐 요청
	final void checkUpdate() {
		final long downloadStartTime = System.currentTimeMillis();

		Patcher patcher = Patcher.getInstance();
		patcher.setActivity(this);
		patcher.setNoticeEnabled(true);
		// Both listeners hold this activity; goToNextScreen removes the dialog listener, fail
		// listener and activity from the Patcher singleton again.
		patcher.setDialogListener(new BundleParseCallback(CoverActivity.this));
		patcher.setPatcherListener(new CoverFinishCallback(CoverActivity.this, downloadStartTime));
		// No fail listener: the patcher's (CompleteCallback) fires whenever no version.json is stored
		// yet, before the download, so on every first run this screen left before the patch run.
		patcher.setShowNotice(false);		
		
		patcher.start();
	}
	
	final void removePrevFiles() {
		// Deletes only plain files directly in the download directory; subdirectories are left
		// alone, and a null listing deletes nothing.
		File fileList[] = AppUtils.listFilesSafe(FileUtil.getDirectory(AppConfig.downloadDir).getAbsoluteFile());
		if (fileList != null) {
			for(File file : fileList) {
				if(file.isFile()) {
					if (file.delete()) {
						Logger.info(TAG, "removePrevFile -> " + file.getName() + " Success");
				    } else {
				    	Logger.info(TAG, "removePrevFile -> " + file.getName() + " Failure");
				    }
				}
			}
		}
	}
	
	final void requestCountry() {		
		// 네트웍 읽어오기
		JsonRequest entityRequest = new JsonRequest(ServerSetting.url("https://vid.service.example/ip/"), new CountryResponseListener(CoverActivity.this), 
				new CountryErrorListener(CoverActivity.this));
		RequestManager.getInstance().addToRequestQueue(entityRequest);
	}	
	
	final void onCountryResult(boolean succ) {
		// On failure the saved countryCode preference wins, falling back to the device-locale
		// regionCode from BaseApplication.initialize; debug builds then replace either with
		// defaultRegionCode.
		if (!succ) {
			AppConfig.regionCode = AppUtils.getStringPref("countryCode", AppConfig.regionCode);
		}
		
		if (AppConfig.isDebugMode) {
			AppConfig.regionCode = AppConfig.defaultRegionCode;
		}

		Logger.info(TAG, "countryCode = " + AppConfig.regionCode + ", debugMode = " + AppConfig.isDebugMode + ", succ = " + succ);
		
		handler.sendMessage(handler.obtainMessage(MSG_COUNTRY_LOADED));
	}

	final void onTicketsReloaded() {
		TicketManager.getInstance().reload();
		handler.sendMessage(handler.obtainMessage(MSG_TICKETS_LOADED));
	}
	
	final void checkDbData() {
		JSONObject regionConfig = TicketManager.getInstance().getRegionConfig();
		// A missing region config or a null tab_channels or bundles value throws, so the sequence
		// cannot go on without both.
		if (regionConfig == null || regionConfig.isNull("tab_channels") || regionConfig.isNull("bundles")) {
			throw new IllegalStateException("DB JSON DATA NULL");
		}
		
		try {
			tabChannelsJson = regionConfig.getString("tab_channels");
			bundlesJson = regionConfig.getString("bundles");
		} catch (JSONException e) {
			Logger.error(TAG, "DB JSONException", e);
			// A malformed value is only logged, and no message is posted to the handler.
			return;
		}
		
		final String remoteTabChannelsHash = AppUtils.getIdFromFileName(tabChannelsJson);
		final String remoteBundlesHash = AppUtils.getIdFromFileName(bundlesJson);
		
		final String localTabChannelsHash = AppUtils.getStringPref("tab_channels_hash", "");
		final String localBundlesHash = AppUtils.getStringPref("bundles_hash", "");
		
		// Channels are checked first: if both ids changed, only MSG_CHANNELS_CHANGED is sent, and
		// if only bundles changed, MSG_BUNDLES_CHANGED. Ids compare ignoring case, so AB12 matches
		// ab12.
		if (!remoteTabChannelsHash.equalsIgnoreCase(localTabChannelsHash))
			handler.sendMessage(handler.obtainMessage(MSG_CHANNELS_CHANGED));
		else if (!remoteBundlesHash.equalsIgnoreCase(localBundlesHash))
			handler.sendMessage(handler.obtainMessage(MSG_BUNDLES_CHANGED));
		else { // 해시값 변화 없을 경우
			if (TicketManager.getInstance().isSubscribed()) // 사용자 구독 권한이 있을때에만 DB의 정보를 이용하도록 한다.
				handler.sendMessage(handler.obtainMessage(MSG_DATA_READY));
			else { // 사용자 권한이 없을 경우에는 해시값을 초기화하여 다음 번엔 새로운 Json을 받게끔한다.
				AppUtils.putStringPref("tab_channels_hash", "");
				AppUtils.putStringPref("bundles_hash", "");
				
				// This is the same message onTicketsReloaded posts, so the sequence continues as
				// it would after a ticket reload.
				handler.sendMessage(handler.obtainMessage(MSG_TICKETS_LOADED));
			}
		}
	}
	
	final void requestChannels(String url) {
		// Channels use CoverErrorListener2 while bundles use CoverErrorListener; each response
		// listener also receives the url.
		TextRequest textRequest = new TextRequest(url, new ChannelsResponseListener(CoverActivity.this, url), new CoverErrorListener2(CoverActivity.this));
		RequestManager.getInstance().addToRequestQueue(textRequest);
	}
	
	final void requestBundles(String url) {
		TextRequest textRequest = new TextRequest(url, new BundlesResponseListener(CoverActivity.this, url), new CoverErrorListener(CoverActivity.this));
		RequestManager.getInstance().addToRequestQueue(textRequest);
	}
	
	final void onPatcherComplete() {
		// When started from BaseApplication.onCreate, appRegion is WORLDWIDE, so the teacher-mode
		// refresh is skipped in this flavour.
		if (AppConfig.appRegion == AppRegion.KOREA) {
			TeacherModeManager.getInstance().refreshTeacherModeState();
		}
		TicketManager.getInstance().resetDownloads();
		goToNextScreen();
	}

	final void restorePurchases() {
		SubscriptionManager.getInstance().startRestore(CoverActivity.this, new CoverSubscriptionListener(this));
	}

	private void goToNextScreen() {
		// Patcher is a singleton, so clearing its listeners and activity stops it from calling
		// into or keeping this finishing activity.
		Patcher.getInstance().setFailListener(null);
		Patcher.getInstance().setDialogListener(null);
		Patcher.getInstance().setActivity(null);
		
		TicketManager.getInstance().clearRootData();
		
		// The showWalkThrough preference defaults to true, so a first run opens
		// WalkThroughActivity.
		startActivity(createIntent(AppUtils.getBooleanPref("showWalkThrough", true)));
		finish();
	}
	
	protected Intent createIntent(boolean firstShowOn) {
		Intent intent;
		
		if (firstShowOn)
		{
			intent = new Intent(this, WalkThroughActivity.class);
		}
		else
		{
			// Only the main-screen intent carries this activity's extras, such as those from a
			// push launch; the walk-through intent drops them.
			intent = new Intent(this, MainActivity.class);
			
			// push intent hack
			if(getIntent().getExtras() != null)
				intent.putExtras(getIntent().getExtras());
		}
		
		// SINGLE_TOP reuses an instance already at the top of the task instead of stacking
		// another.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		
		return intent;
	}
	
	final void showLoadingDialog(Context context) {
		// runOnUiThread lets these two methods be called from any thread.
		runOnUiThread(new ShowLoadingDialogTask(CoverActivity.this, context));
	}
	
	final void dismissLoadingDialog() {
		runOnUiThread(new DismissLoadingDialogTask(CoverActivity.this));
	}	
}
