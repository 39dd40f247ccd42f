/*
 * Drives an in-app update and notice flow through a single shared instance. After setApplication
 * and initialize configure it, start runs a state machine in which setState posts one task per
 * UpdateState to the handler. Those tasks check the network, download and parse version.json into
 * versionInfo, load the cached list into localVersion, and download event images. The parsed
 * PatcherInfo then feeds checkUpdate, which shows update and notice dialogs, and showEvent, which
 * shows the first eligible event as an alert or an image overlay. Listeners, flags, the handler
 * and the downloader are package fields that those task classes read and change.
 */
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kr.co.sysavan.sspatcher.popup.ImagePopupView;

public class Patcher {
	static final String TAG = "sspatcher";
	
	/**
	 * Created by the first getInstance call and then handed to every later caller.
	 */
	private static Patcher instance = null;
	
	/**
	 * Name of the cached version document; its parent folder is also the root that every localpath
	 * in that document must stay inside.
	 */
	private final String versionFileName = "version.json";

	public boolean isDialogShown() {
		return updateDialogShown;
	}
	
	public final VersionData getLocalVersion() {
		return this.localVersion;
	}
	
	public final PatcherInfo getVersionInfo() {
		return this.versionInfo;
	}
	
	/**
	 * Version document address, set by initialize or setUrl; start refuses to run while it is
	 * null.
	 */
	String url = null;
	
	/**
	 * Last state passed to setState; it is recorded right after the state's task is posted, before
	 * that task runs.
	 */
	private UpdateState state = UpdateState.StateNone;
	Application application = null;
	Activity activity = null;
	private String cmsId = null;
	private String appId = null;
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that first
	 * calls getInstance; every state task runs on that thread.
	 */
	Handler handler = new Handler();
	
	/**
	 * Parsed version document; it stays null until a cached or downloaded copy parses, and a
	 * failed download sets it back to null.
	 */
	PatcherInfo versionInfo = null;
	VersionData listInfo = null;
	/**
	 * Cached list that loadLocalVersion reads from versionInfo.listPath.
	 */
	VersionData localVersion = null;
	
	CancelCallback patcherListener = null;
	NullableEventFilter dialogListener = null;
	CompleteCallback failListener = null; //버젼파일 받지 못했을때 이벤트 리스너
	ProgressListener progressListener = null;
	ResultListener closeListener = null; // 알림창 닫았을 경우 이벤트 리스너
	EventFilter eventListener = null;
	
	DownloadList downloader = null;
	
	boolean dialogEnabled = true;
	boolean noticeEnabled = true;
	ProgressDialog progressDialog = null;
	
	/**
	 * Installed version name as a number, derived in initialize; 0 when it cannot be parsed.
	 */
	double appVersion = 0;
	
	private EventDbHelper dbHelper = null;
	
	boolean started = false;
	
	boolean checkEnabled = true;
	
	/**
	 * True while a blocking dialog from checkUpdate or its notice is shown; start resets it.
	 */
	private boolean updateDialogShown = false;

	ProgressType progressType = ProgressType.ProgressBarType;
	
	boolean retryEnabled = true;
	
	PairChecker updateCallback = null;
	
	boolean forceNoCache = false;
	
	/**
	 * Preferences key for the first launch time in milliseconds, written once by
	 * initFirstLaunchTime.
	 */
	private static final String FIRST_LAUNCHED_TIME_KEY = "info_first_launched_time_millis";
	private long firstLaunchTime = 0;
	
	private boolean loading = false;
	
	private long startTime = System.currentTimeMillis();

	private Patcher() {
	}

	public static Patcher getInstance() {
		if (Patcher.instance == null) {
			Patcher.instance = new Patcher();
		}
		
		return Patcher.instance;
	}

	public void setNoticeEnabled(Boolean enabled) {
		this.noticeEnabled = enabled;
	}
	
	public void setProgressType(ProgressType type) {
		this.progressType = type;
	}
	
	public void setDialogEnabled(Boolean enabled) {
		this.dialogEnabled = enabled;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Must run before initialize and start, which both read this application; the app context and
	 * event database are also set up from it here.
	 */
	public void setApplication(Application application) {
		this.application = application;
		AppContext.initContext(this.application);
		this.dbHelper = new EventDbHelper(this.application);
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public final String getUrl() {
		return this.url;
	}
	
	public void init(String cmsId, String appId) {
		this.initialize(cmsId, appId, null);
	}
	
	/**
	 * Turns the installed version name into appVersion, then builds url from cmsId and the variant
	 * reported by WebLogger; postfix is only passed on to WebLogger.
	 */
	public void initialize(String cmsId, String appId, String postfix) {
		Logger.info(TAG, String.format("CMSID:%s", cmsId));
		this.cmsId = cmsId;
		this.appId = appId;
		
		WebLogger.getInstance().init(application, this.cmsId, this.appId, postfix);
		
		String versionName = null;
		
		try {
			PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(TAG, e.getMessage());
			versionName = "0.0";
		}
		
		try {
			// Double.valueOf accepts a name like "2.5"; "1.2.3" throws and leaves 0 for the repair
			// below.
			this.appVersion = Double.valueOf(versionName);
		} catch(NumberFormatException e) {
			this.appVersion = 0.0;
		}
	
		// A name with two or more dots, commas counted as dots, is rebuilt keeping only the first
		// dot: for "1.2.3", firstDot is 1 and lastDot is 3, giving "1" + "." + "23", so 1.23.
		if (this.appVersion == 0) {
			try {
				versionName = versionName.replace(",", ".");
	
				int firstDotLocation = versionName.indexOf(".");
				int lastDotLocation = versionName.lastIndexOf(".");
	
				if (firstDotLocation > 0 && lastDotLocation > 0 && firstDotLocation != lastDotLocation) {
					this.appVersion = Double.valueOf(versionName.substring(0, firstDotLocation) + "."
							+ versionName.substring(firstDotLocation).replace(".", ""));
				}
			} catch (Exception ignored) {
			}
		}
		
		// The first %s takes cmsId and the second takes what resolveVariant returns for the
		// default "unknown".
		url = String.format(ServerSetting.url("http://fs.vendor.example/app/version/%s_%s"), cmsId, WebLogger.getInstance().resolveVariant("unknown"));		
	}
	
	public void setStarted(boolean flag) {
		this.started = flag;
	}
	
	public void setShowNotice(boolean flag) {
		this.checkEnabled = flag;
	}
		
	public void setDialogListener(NullableEventFilter dialoglistener) {
		this.dialogListener = dialoglistener;
	}
	
	public void setPatcherListener(CancelCallback patcherlistener) {
		this.patcherListener = patcherlistener;
	}
	
	public void setEventListener(EventFilter eventListener) {
		this.eventListener = eventListener;
	}
	
	public void setFailListener(CompleteCallback completelistener) {
		this.failListener = completelistener;
	}
	
	public void setProgressListener(ProgressListener progresslistener) {
		this.progressListener = progresslistener;
	}
	
	public void setCloseListener(ResultListener resultListener) {
		this.closeListener = resultListener;
	}
	
	public NetworkType getNetworkType() {
		return getNetworkType(application);
	}
	
	/**
	 * Wi-Fi maps to Wifi, a mobile network maps to ThreeG only when its subtype is non-zero, and
	 * everything else, including no active network, maps to None.
	 */
	public static NetworkType getNetworkType(Context context) {
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (conman == null) {
			return NetworkType.None;
		}
		
		NetworkInfo info = conman.getActiveNetworkInfo();
		
		if (info == null) {
			return NetworkType.None;
		} else {
			int type = info.getType();
			int subType = info.getSubtype();
			if (type == ConnectivityManager.TYPE_WIFI) {
				return NetworkType.Wifi;
			} else if (type == ConnectivityManager.TYPE_MOBILE && subType != 0) {
				return NetworkType.ThreeG;
			}
			return NetworkType.None;
		}
	}

	public boolean isNetworkConnected() {
		return isNetworkConnected(application);
	}
	
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (conman == null) {
			return false;
		}
		
		NetworkInfo info = conman.getActiveNetworkInfo();

		if (info == null) {
			return false;
		} else {
			return info.isConnected();
		}
	}
		
	/**
	 * Parses a version document into PatcherInfo. Any JSONException, including the one thrown for
	 * a localpath outside the data folder, makes the whole result null. Events are kept only when
	 * the device's timezone and language pass their limits.
	 */
	PatcherInfo parseVersionInfo(String text) {
		PatcherInfo info = new PatcherInfo(this);
		
		// Lowercased language code such as "en"; PlatformJsonReader receives it, and event
		// language lists are matched against it.
		String localeLang = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
		final TimeZone tz = TimeZone.getDefault();
		// Raw offset in seconds, without daylight saving: UTC+9 gives 32400 / 1 = 32400 from
		// 32,400,000 ms, and event timezone lists must use the same seconds unit.
		final int timezoneId = tz.getRawOffset() / 1000;
				
		try {
			JSONObject obj = new JSONObject(text);
			
			PlatformJsonReader reader = new PlatformJsonReader(this, obj, localeLang);
			
			info.version = reader.optInt("version", -1);
			info.notice = reader.optString("notice", "");
			
			PlatformJsonReader keyObj = reader.getChild("listdata");
			
			if(keyObj != null) {
				info.listUrl = keyObj.optString("url", ""); 
				info.listChecksum = keyObj.optString("checksum", "");
				info.listPath = keyObj.optString("localpath", "");
				// Throwing here reuses the catch below, so an out-of-folder list path rejects the
				// whole document.
				if (!isInsideDataFolder(info.listPath)) {
					throw new JSONException("localpath outside data folder");
				}
			}
			
			keyObj = reader.getChild("app_info");
			
			info.updateNotice = keyObj.optString("notice", "");
			info.latestAppVersion = keyObj.optDouble("version", -1);
			info.forceUpdate = keyObj.optInt("force_update", 0) == 1 ? true : false;
			info.updateUrl = keyObj.optString("update_url","");
			info.actionLogCount = keyObj.optInt("action_log_cnt_per_once", 0);
						
			JSONArray events = reader.optArray("event");
			
			// Stays null when the document has no event array, and showEvent then shows nothing.
			info.events = null;
			
			if (events != null) {
				ArrayList<ScheduledDialog> tmpEvents = new ArrayList<ScheduledDialog>();

				for(int i = 0; i < events.length(); i++) {
					JSONObject t_object = events.getJSONObject(i);
					
					PlatformJsonReader reader0 = new PlatformJsonReader(this, t_object, localeLang);
					
					ScheduledDialog event = new ScheduledDialog();
					
					boolean validEvent = true;
					{
						int timezoneMatchCount = 0;
						int langMatchCount = 0;
						JSONArray timezoneLimit = reader0.optArray("timezone");
						JSONArray languageLimit = reader0.optArray("language");
						
						// A missing timezone or language list counts as a match, so an event with
						// neither limit always passes this filter.
						if (timezoneLimit != null) {
							for (int j = 0; j < timezoneLimit.length(); ++j) {
								int timezone = timezoneLimit.getInt(j);
								if (timezone == timezoneId) {
									++timezoneMatchCount;
									break;
								}
							}
						} else {
							++timezoneMatchCount;
						}
						
						if (languageLimit != null) {
							for (int j = 0; j < languageLimit.length(); ++j) {
								String lang = languageLimit.getString(j);
								if (lang.compareToIgnoreCase(localeLang) == 0) {
									++langMatchCount;
									break;
								}
							}
						} else {
							++langMatchCount;
						}
						
						if (timezoneMatchCount < 1 || langMatchCount < 1) {
							validEvent = false;
						}
					}
					
					if (validEvent) {
						event.eventId = reader0.getString("event_id");
						event.startDate = reader0.getString("start_date");
						event.endDate = reader0.getString("end_date");
						event.installedUrl = reader0.optString("url", ""); 
						event.enabled = reader0.optBoolean("url_in_app", false);
						
						// Defaults kept when the event has no condition object.
						event.scheme = null;
						event.checkMode = "not";
						event.saveInstalledUrl = false;
						event.paidMode = "both";
						
						PlatformJsonReader reader1 = reader0.optChild("condition");
						
						if (reader1 != null) {
							event.scheme = reader1.optString("check_scheme", null);
							event.checkMode = reader1.optString("installed", "not");
							event.saveInstalledUrl = reader1.optBoolean("run_installed_app", false);
							event.paidMode = reader1.optString("paid", "both");
						}
						
						reader1 = (PlatformJsonReader) reader0.getChild("dialog");
	
						String dialogType = reader1.getString("type");
						
						event.content = new ContentData(this);
						
						// Any dialog type other than "image", compared without case, is read as an
						// alert.
						if (dialogType.compareToIgnoreCase("image") == 0) {
							event.content.kind = ContentKind.Image;
							PlatformJsonReader imageReader = reader1.getChild("image");
							event.content.localPath = imageReader.getString("localpath");
							if (!isInsideDataFolder(event.content.localPath)) {
								throw new JSONException("localpath outside data folder");
							}
							event.content.checksum = imageReader.getString("checksum");
							event.content.url = imageReader.getString("url");
							
							JSONArray okRect = reader1.optArray("ok_rect");
							JSONArray closeRect = reader1.getArray("close_rect");
														
							if (okRect != null) {
								// Rect arrays are [x, y, width, height]: [10, 20, 100, 50] becomes
								// left 10, top 20, right 110, bottom 70. The OK area may be
								// absent; the close area is read without that check.
								event.content.okRect = new Rect(okRect.getInt(0), okRect.getInt(1),
										okRect.getInt(0) + okRect.getInt(2), okRect.getInt(1) + okRect.getInt(3));								
							}
							
							event.content.closeRect = new Rect(closeRect.getInt(0), closeRect.getInt(1),
									closeRect.getInt(0) + closeRect.getInt(2), closeRect.getInt(1) + closeRect.getInt(3));
						} else {
							event.content.kind = ContentKind.Alert;
							event.content.title = reader1.getString("title");
							event.content.message = reader1.getString("message");
							event.content.okBtn = reader1.optString("ok_btn", "");
							event.content.closeBtn = reader1.getString("close_btn");
						}
						
						reader1 = reader0.getChild("expose");
						String exposeType = reader1.getString("type");
						// An unrecognised expose type leaves exposeType unset, but count is still
						// read.
						if (exposeType.compareToIgnoreCase("period") == 0) {
							event.exposeType = ExposeType.Period;
						} else if (exposeType.compareToIgnoreCase("times") == 0) {
							event.exposeType = ExposeType.Times;
						} else if (exposeType.compareToIgnoreCase("until_ok") == 0) {
							event.exposeType = ExposeType.UntilOk;
						}
						event.count = reader1.getInt("value");
	
						tmpEvents.add(event);
					}
				}
				info.events = tmpEvents;
			}

		} catch (JSONException e) {
			info = null;
		}
		
		return info;
	}
	
	/**
	 * Returns true for an empty path. Otherwise it canonicalizes both paths, which resolves ".."
	 * and links, and returns true only when some ancestor of the target equals the folder holding
	 * version.json. The target itself is not compared, and an IOException yields false.
	 */
	private boolean isInsideDataFolder(String path) {
		if (TextUtils.isEmpty(path)) {
			return true;
		}
		try {
			File base = FileUtil.getFile(versionFileName).getCanonicalFile().getParentFile();
			File target = FileUtil.getFile(path).getCanonicalFile();
			for (File f = target.getParentFile(); f != null; f = f.getParentFile()) {
				if (f.equals(base)) {
					return true;
				}
			}
		} catch (IOException e) {
			Logger.error(TAG, "", e);
		}
		return false;
	}
	
	private RelativeLayout popupLayout = null;
	
	/**
	 * Gives focus back to the view that showEvent saved in the popup's tag, then hides, empties
	 * and detaches the popup; popupLayout is cleared even when there was none.
	 */
	public void removePopup(RelativeLayout parentLayout) {
		if (popupLayout != null) {
			Object obj = popupLayout.getTag();
			if (obj != null && obj instanceof View) {
				View focusedView = (View) obj;
				try {
					focusedView.requestFocus();
				} catch (Throwable t) {
					Log.e(TAG, "", t);
				}
			}
			popupLayout.setVisibility(View.GONE);
			popupLayout.removeAllViews();
			parentLayout.removeView(popupLayout);
		}
		popupLayout = null;
	}
	
	public boolean showPopup(RelativeLayout layout) {
		return this.showEvent(layout, false);
	}
	
	/**
	 * Empties the event table; it does nothing until setApplication has created dbHelper.
	 */
	public void clearDatabase() {
		if (this.dbHelper != null) {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			
			db.delete(EventDbHelper.getTableName(), null, null);
			db.close();
		}
	}
	
	/**
	 * Returns the first event in document order that shouldShow accepts, or null; versionInfo and
	 * its events must be non-null.
	 */
	public ScheduledDialog findEvent(boolean update) {
		long now = System.currentTimeMillis();
		
		ScheduledDialog targetDialog = null;
		
		for (ScheduledDialog event : this.versionInfo.events) {
			if (event.shouldShow(now, update)) {
				targetDialog = event;
				break;
			}
		}
		
		return targetDialog;
	}
	
	/**
	 * Walks events in document order and shows the first one that shouldShow accepts and that can
	 * be displayed: an alert as a dialog, an image as a full-screen overlay added to layout. Any
	 * earlier popup is removed first, the shown event's count is updated afterwards, and false
	 * means nothing was shown.
	 */
	public boolean showEvent(RelativeLayout layout, boolean update) {
		if (this.versionInfo == null) {
			return false;
		}
		
		if (this.versionInfo.events == null) {
			return false;
		}
		
		SharedPreferences prefs = getPreferences();

		removePopup(layout);
		
		long now = System.currentTimeMillis();
		
		for (ScheduledDialog targetDialog : this.versionInfo.events) {
			if (!targetDialog.shouldShow(now, update)) {
				continue;
			}
				
			if (targetDialog.content.kind == ContentKind.Alert) {
				Dialog dlg = createAlertDialog(targetDialog);
				dlg.show();
				targetDialog.updateCount();
				return true;
			}
			
			ImagePopupView popup = createImageView(targetDialog);
			
			// an event whose image cannot be loaded is skipped
			if (popup == null) {
				continue;
			}
			
			if (targetDialog.content.okRect != null) {
				final String url = targetDialog.installedUrl;
				popup.addThing(targetDialog.content.okRect, new EventClickListener(this, targetDialog, layout, url));
			}
			if (targetDialog.content.closeRect != null) {
				popup.addThing(targetDialog.content.closeRect, new CloseViewClickListener(this, targetDialog, layout));
			}
						
			// Saved before the overlay takes focus so that removePopup can hand focus back.
			View focusedWidget = activity.getCurrentFocus();
						
			popupLayout = new RelativeLayout(activity);
			// Translucent black backdrop, alpha 175 of 255, over the whole parent.
			popupLayout.setBackgroundColor(Color.argb(175, 0, 0, 0));
			
			// Relies on ImagePopupView already carrying RelativeLayout params; the added rule
			// centers it in the overlay.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popup.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					
			popupLayout.addView(popup, layoutParams);
						
			// -1 is MATCH_PARENT, so the overlay covers the parent in both directions.
			layout.addView(popupLayout, new RelativeLayout.LayoutParams(-1, -1));
			
			popupLayout.setFocusableInTouchMode(true);
			popupLayout.setFocusable(true);
			popupLayout.requestFocus();
						
			popupLayout.setTag(focusedWidget);
			
			// Setting a click listener makes the backdrop clickable, so taps outside the image
			// stop here; the key listener handles keys for this event.
			popupLayout.setOnClickListener(new NoOpViewClickListener(this));
			popupLayout.setOnKeyListener(new BackKeyListener(this, targetDialog, layout));
						
			targetDialog.updateCount();
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Builds an alert for the event without showing it. Each button is added only when its label
	 * is non-empty, and cancelling goes to CancelDialogListener.
	 */
	public Dialog createAlertDialog(ScheduledDialog targetDialog) {
		final ScheduledDialog dialog = targetDialog;
		final String url = dialog.installedUrl;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(targetDialog.content.message);
		builder.setTitle(targetDialog.content.title);
		
		if (TextUtils.isEmpty(targetDialog.content.okBtn) == false) {
			builder.setPositiveButton(targetDialog.content.okBtn, new OpenLinkClickListener(this, dialog, url));
		}
		if (TextUtils.isEmpty(targetDialog.content.closeBtn) == false) {			
			builder.setNegativeButton(targetDialog.content.closeBtn, new CloseDialogClickListener(this, dialog));
		}
		builder.setOnCancelListener(new CancelDialogListener(this, dialog));
		return builder.create();
	}
	
	/**
	 * Returns null when the image file is missing or decoding throws; the activity must be set.
	 */
	public ImagePopupView createImageView(ScheduledDialog targetDialog) {
		final ScheduledDialog dialog;
		
		dialog = targetDialog;
		File file = FileUtil.getFile(dialog.content.localPath);
		
		if (file.exists()) {
			ImagePopupView popup = null;
			Bitmap bitmap;
			
			try {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			} catch (Throwable t) {
				Logger.error(TAG, "", t);
				return null;
			}
			
			popup = new ImagePopupView(this.activity, bitmap);
			
			return popup;
		}
		
		return null;
	}
	
	/**
	 * Uses the given bytes when present, decoded with the platform default charset; otherwise it
	 * reads the cached list file named by versionInfo.listPath.
	 */
	public String getVersionJson(byte[] data) {
		String jsonStr = "";
		
		if (data != null) {
			jsonStr = new String(data);
		} else {
			File file = FileUtil.getFile(this.versionInfo.listPath);
			jsonStr = FileUtil.readText(file);
		}
		
		return jsonStr;
	}
	
	/**
	 * Queues each image event that has url, localPath and checksum with the downloader made by
	 * start. It then moves to StateCheckFileAndDownload, even if nothing was queued.
	 */
	public void downloadImages() {
		if (this.versionInfo.events != null) {
			for (ScheduledDialog targetDialog : this.versionInfo.events) {
				if (targetDialog.content.kind == ContentKind.Image) {
					if (targetDialog.content.url != null
							&& targetDialog.content.localPath != null
							&& targetDialog.content.checksum != null) {
						this.downloader.addItem(targetDialog.content.url, targetDialog.content.checksum,
								targetDialog.content.localPath, true);
					}
				}
			}
		}
		
		this.setState(UpdateState.StateCheckFileAndDownload);
	}

	/**
	 * Each state posts its task to the handler, so the work runs later on the handler's thread and
	 * this method returns at once; a state with no case is only recorded.
	 */
	public void setState(UpdateState state) {
		switch (state) {
		case StateBegin:
			this.handler.post(new ShowProgressTask(this));
			break;

		case StateCheckAirplainMode:
			this.handler.post(new CheckNetworkTask(this));
			break;

		case StateCheckNetwork:
			this.handler.post(new NetworkCheckRunnable(this));
			break;

		case StateDownloadVersion:
			this.handler.post(new VersionDownloadRunnable(this));
			break;

		case StateDownloadList:
			this.handler.post(new LocalVersionLoader(this));
			break;

		case StateDiffList:
			this.handler.post(new ListReadyNotifier(this));
			break;

		case StateCheckFileAndDownload:
			this.handler.post(new DownloadListTask(this));
			break;

		case StateEnd:
			this.handler.post(new ConnectionCheckTask(this));
			break;
		}
		this.state = state;

	}

	/**
	 * Returns false only when the blocking update dialog is shown: an update is available and
	 * either it is forced or a list URL exists while no local list is loaded. Otherwise it may
	 * show an optional update dialog and then a notice dialog, and returns true; with no
	 * versionInfo it does nothing.
	 */
	public boolean checkUpdate(Activity activity) {
		if (versionInfo != null) {
			String versionNameStr = "0.0";
			try {
				PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
				versionNameStr = info.versionName;
			} catch (Exception e) {
			}

			// the version name parsed as initialize does ("1.2.3" is 1.23)
			int appVersion = (int) (this.appVersion * 1000);
			// Versions compare as whole thousandths: 1.23 and 1.3 give 1230 and 1300, so the
			// update applies.
			int updateVersion = (int) (versionInfo.latestAppVersion * 1000);

			if (appVersion < updateVersion) {
				boolean forceUpdate = this.versionInfo.forceUpdate;
				
				if (forceUpdate || (!TextUtils.isEmpty(versionInfo.listUrl) && this.localVersion == null)) { 
					AlertDialog dlg = new AlertDialog.Builder(activity).setTitle(PatcherResourceIds.sspatcher_notice_dlg_title)
							.setMessage(versionInfo.updateNotice)
							.setPositiveButton(PatcherResourceIds.sspatcher_dlg_update, new UpdateOkClickListener(this))
							.setCancelable(true)
							.setOnCancelListener(new UpdateCancelListener(this))
							.create();
					// The dismiss listener receives the activity passed in to this method.
					dlg.setOnDismissListener(new DialogDismissListener(this, activity));
					dlg.show();
					
					updateDialogShown = true;

					return false;
				} else if (!forceUpdate) {
					new AlertDialog.Builder(activity).setTitle(PatcherResourceIds.sspatcher_notice_dlg_title).setMessage(versionInfo.updateNotice)
							.setPositiveButton(PatcherResourceIds.sspatcher_dlg_update, new UpdateConfirmClickListener(this))
							.setNegativeButton(PatcherResourceIds.sspatcher_dlg_cancel, new UpdateCancelClickListener(this))
							.setCancelable(true)
							.show();
					
					updateDialogShown = false;
				}
			}
			
			if (!TextUtils.isEmpty(versionInfo.notice)) { //공지사항
				new AlertDialog.Builder(activity).setTitle(PatcherResourceIds.sspatcher_notice_dlg_title).setMessage(versionInfo.notice)
						.setPositiveButton(PatcherResourceIds.sspatcher_dlg_confirm, new NoOpDialogClickListener(this))
						.show();
				
				updateDialogShown = true;
			}
		}

		return true;
	}
	
	/**
	 * Sends the task back and finishes the stored activity, then kills the current process.
	 */
	public void exitApp(Context context) {
		if (this.activity != null) {
			this.activity.moveTaskToBack(true);
			this.activity.finish();
			this.activity = null;
		}
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Market ids 2 to 5 are launched with the package name and any other non-zero id with appId; 0
	 * means no market matched. A failed launch is reported as a patcher_error event.
	 */
	public void moveToAppStore() {
		String packageName = this.application.getPackageName();

		boolean launched = false;
		final int marketId = MarketLauncher.findMarketFromCMSID(this.cmsId);
		switch (marketId) {
		case 0:
			launched = false;
			Log.e(TAG, "moveToAppStore findMarketFromCMSID return NONE");
			break;
		case 2:
		case 3:
			// these markets are opened by package name
		case 4:
		case 5:
			launched = MarketLauncher.launchMarket(this.application, marketId, packageName, true, false);
			break;
		default:
			launched = MarketLauncher.launchMarket(this.application, marketId, appId, true, false);
			break;
		}
		
		if (launched == false) {
			WebLogger.getInstance().logEventWithValue("patcher_error", "msg", "update_method_unsupported");
		}
	}
	
	/**
	 * Needs application and url set. Each call resets the dialog flag, makes a fresh downloader,
	 * records the start and first launch times and enters StateBegin.
	 */
	public void start() {
		if (this.application == null) {
			Logger.info(TAG, "application not set");
			return;
		}
		if (this.url == null) {
			Logger.info(TAG, "url not set");
			return;
		}
		
		this.updateDialogShown = false;
		
		this.downloader = new DownloadList(this);
		
		this.startTime = System.currentTimeMillis();
		this.initFirstLaunchTime();
		this.setState(UpdateState.StateBegin);
	}
	
	/**
	 * Stores the first launch time once. When the skipped-check flag already exists, the stored
	 * value is set 86,400,000 ms, one day, earlier; later calls only read it back.
	 */
	private void initFirstLaunchTime() {
		SharedPreferences prefs = this.getPreferences();
		if (prefs.contains(FIRST_LAUNCHED_TIME_KEY) == false) {
			this.firstLaunchTime = System.currentTimeMillis();
			if (prefs.contains("flag_skipped_first_check_event")) {
				this.firstLaunchTime -= 86400000;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(FIRST_LAUNCHED_TIME_KEY, this.firstLaunchTime);
			editor.commit();
		} else {
			this.firstLaunchTime = prefs.getLong(FIRST_LAUNCHED_TIME_KEY, System.currentTimeMillis());
		}
	}
	
	/**
	 * Only updates an existing progress dialog in bar mode.
	 */
	void notifyProgress(int value, int max) {
		if (progressDialog != null && progressType == ProgressType.ProgressBarType) {
			progressDialog.setMessage(this.application.getString(PatcherResourceIds.sspatcher_patcher_updating_now));
			
			progressDialog.setMax(max);
			progressDialog.setProgress(value);
		}
	}
	
	/**
	 * Loads versionInfo from the cached version.json if none is held. Then, while no list data is
	 * loaded, it reads the list file as JSON with "version" and "data" keys. A missing file leaves
	 * localVersion with default values; a malformed one is only logged.
	 */
	public void loadLocalVersion() {
		if (this.versionInfo == null) {
			String versionText;
			
			versionText = FileUtil.readText(FileUtil.getFile(versionFileName));
			
			if(!TextUtils.isEmpty(versionText)) {
				this.versionInfo = parseVersionInfo(versionText);
			}
		}
		
		if (this.versionInfo != null && (this.localVersion == null || TextUtils.isEmpty(this.localVersion.data))) {
			this.localVersion = new VersionData(this);
						
			String data = FileUtil.readText(FileUtil.getFile(this.versionInfo.listPath));	
			
			if(!TextUtils.isEmpty(data)) {			
				try {
					JSONObject t_object = new JSONObject(data);
					this.localVersion.version = t_object.optInt("version", -1);
					this.localVersion.data = t_object.optString("data", ""); 
				} catch (JSONException e) {
					Logger.info(TAG, e.toString());
				}
			}
		}
	}
	
	/**
	 * True only when version.json parses and the list file it names has text.
	 */
	public boolean hasCachedVersion() {
		String versionText = FileUtil.readText(FileUtil.getFile(versionFileName));
		
		boolean hasLocalVersion = false;
		
		if(!TextUtils.isEmpty(versionText)) {
			PatcherInfo info = parseVersionInfo(versionText);
			
			if (info != null) {
				String text = FileUtil.readText(FileUtil.getFile(info.listPath));
				
				if (TextUtils.isEmpty(text) == false) {
					hasLocalVersion = true;
				}
			}
		}
		
		return hasLocalVersion;
	}
	
	/**
	 * Writes both files only when no usable cache exists. versionJson must parse so that its
	 * listPath is known, and cacheJson goes to that path.
	 */
	public void saveVersionFiles(String versionJson, String cacheJson) {
		boolean alreadyCached = this.hasCachedVersion();
		
		if (alreadyCached == false) {
			PatcherInfo info = this.parseVersionInfo(versionJson);
			if (info == null) {
				return;
			}
			FileUtil.writeText(FileUtil.getFile(versionFileName), versionJson);
			FileUtil.writeText(FileUtil.getFile(info.listPath), cacheJson);
		}
	}
	
	public void setRetryEnabled(boolean retryable) {
		this.retryEnabled = retryable;
	}
	
	public void setUpdateCallback(PairChecker callback) {
		this.updateCallback = callback;
	}
	
	public void setForceNoCache(boolean force) {
		this.forceNoCache = force;
	}
	
	public DownloadList getDownloader() {
		return this.downloader;
	}
	
	/**
	 * Every preference here lives in the private (mode 0) file named sspatcher.
	 */
	private SharedPreferences getPreferences() {
		return this.application.getSharedPreferences("sspatcher", 0);
	}
	
	/**
	 * Requires setApplication to have created dbHelper.
	 */
	SQLiteDatabase getDatabase(boolean readable) {
		return readable ? this.dbHelper.getReadableDatabase() : this.dbHelper.getWritableDatabase();
	}
	
	long getFirstLaunchTime() {
		return this.firstLaunchTime;
	}

	public boolean isLoading() {
		return this.loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}


}
