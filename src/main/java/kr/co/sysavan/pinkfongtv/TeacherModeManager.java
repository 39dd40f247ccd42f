/*
 * Keeps the teacher-mode state and pre-downloads the images teacher-mode channels show. Unlocking
 * is decided from coupons and the wear connection, saved as a preference and mirrored onto the
 * enabled flag of channels whose uid starts with step1, step2 or step3; activation is a separate
 * preference cached in memory. verifyImageFiles runs CheckImagesTask, which gathers expected names
 * through collectImageNames and keeps those failing isValidBitmap; the user may then download them
 * through downloadImageFiles, with each retry round covering only the previous failures. The same
 * string serves as the download URL and, hashed by getPredownloadFile, as the local file name.
 */
package kr.co.sysavan.pinkfongtv;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmResults;
import okio.BufferedSink;
import okio.Okio;

import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmFlag;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmSubtitle;
import kr.co.sysavan.pinkfongtv.model.RealmTag;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.sscoupon.Coupon;
import kr.co.sysavan.sscoupon.CouponManager;
import kr.co.sysavan.sspatcher.ExecutorProvider;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;

public class TeacherModeManager {
	private static final String tag = "PinkfongEnglish";
	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static TeacherModeManager instance;

	private static final String teacherModeUnlockedKey = "pinkfong_english_teacher_mode_unlocked";
	private static final String teacherModeActivatedKey = "pinkfong_english_teacher_mode_activated";

	public static final String fonglishPrefix = "fonglish";

	private static final String predownloadDirName = "fong_english_predownload";
	private static final Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
	/**
	 * Null until the first read or write; after that isTeacherModeActivated returns this value
	 * without reading preferences again.
	 */
	private Boolean teacherModeActivated = null;

	private TeacherModeManager() {
	}

	public static TeacherModeManager getInstance() {
		if (instance == null) {
			instance = new TeacherModeManager();
		}

		return instance;
	}

	/**
	 * Grants unlock when any coupon id containing the prefix splits on "_" into exactly two parts
	 * whose second part is an eight-digit yyyyMMdd date not yet passed, or when a wear device is
	 * connected. For example "fonglish_" followed by such a date counts, while "fonglish_a_b"
	 * (three parts) and "fonglish_pack" (unparseable) are skipped.
	 */
	public void refreshTeacherModeState() {

		boolean grantThe = false;

		List<Coupon> all = CouponManager.getAllCoupons();

		for (Coupon c : all) {

			if (c.itemId.contains(fonglishPrefix) && c.itemId.split("_").length == 2) {

				String dateStr = c.itemId.split("_")[1];

				try {
					// The date parses to midnight at the start of that day; a ParseException just
					// skips this coupon.
					Date d = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).parse(dateStr);

					// Date.compareTo returns -1, 0 or 1, so the grant holds only while now is at
					// or before that midnight, and a coupon stops counting from the start of its
					// own date.
					if ((new Date()).compareTo(d) != 1) {
						grantThe = true;
					}

				} catch (ParseException e) {
				}
			}
		}

		if (AppConfig.isWearConnected) {
			grantThe = true;
		}

		if (grantThe) {
			unlockTeacherMode();
		} else {
			// Locking runs only when the preference is currently unlocked, so refreshes without a
			// grant don't rewrite the channels each time; unlocking rewrites them on every granted
			// refresh.
			if (isTeacherModeUnlocked()) {
				lockTeacherMode();
			}
		}
	}

	/**
	 * Sets the preference first, then enables every step1, step2 or step3 channel in one Realm
	 * transaction.
	 */
	public void unlockTeacherMode() {
		AppUtils.putBooleanPref(teacherModeUnlockedKey, true);

		Realm r = Realm.getDefaultInstance();
		RealmResults<Channel> chs = r.where(Channel.class).findAll();
		r.beginTransaction();

		for (int i = chs.size() - 1; i >= 0; i--) {
			if (chs.get(i).getUid().startsWith("step1") || chs.get(i).getUid().startsWith("step2") || chs.get(i).getUid().startsWith("step3")) {
				chs.get(i).setEnabled(true);
			}
		}

		r.commitTransaction();
		r.close();
	}

	public void lockTeacherMode() {
		// Deactivating first ensures an activated mode never outlives a lock.
		if (isTeacherModeActivated()) {
			deactivateTeacherMode();
		}

		AppUtils.putBooleanPref(teacherModeUnlockedKey, false);

		Realm r = Realm.getDefaultInstance();
		RealmResults<Channel> chs = r.where(Channel.class).findAll();
		r.beginTransaction();

		for (int i = chs.size() - 1; i >= 0; i--) {
			if (chs.get(i).getUid().startsWith("step1") || chs.get(i).getUid().startsWith("step2") || chs.get(i).getUid().startsWith("step3")) {
				chs.get(i).setEnabled(false);
			}
		}

		r.commitTransaction();
		r.close();
	}

	public boolean isTeacherModeUnlocked() {
		return AppUtils.getBooleanPref(teacherModeUnlockedKey, false);
	}

	public void activateTeacherMode() {
		// Updates the in-memory cache and the preference together, so isTeacherModeActivated never
		// reads a stale value.
		teacherModeActivated = true;
		AppUtils.putBooleanPref(teacherModeActivatedKey, teacherModeActivated);
	}

	public void deactivateTeacherMode() {
		teacherModeActivated = false;
		AppUtils.putBooleanPref(teacherModeActivatedKey, teacherModeActivated);
	}

	public boolean isTeacherModeActivated() {

		if (teacherModeActivated != null) {
			return teacherModeActivated;
		}

		teacherModeActivated = AppUtils.getBooleanPref(teacherModeActivatedKey, false);
		return teacherModeActivated;
	}

	public void verifyImageFiles(final Context context, final Runnable onDone) {

		// ProgressDialog.show already displays the indeterminate dialog, which can't be cancelled;
		// the task dismisses it once its check ends.
		final ProgressDialog progressDialog = ProgressDialog.show(context, "", "준비중...", true, false);
		progressDialog.show();

		// Filled by the task in the background and read by its completion step and dialog
		// listeners, so it must stay owned by this one task.
		final ArrayList<String> unverifiedImages = new ArrayList<String>();
		final CheckImagesTask task = new CheckImagesTask(this, unverifiedImages, progressDialog, onDone, context);

		task.executeOnExecutor(ExecutorProvider.getExecutor(), new Void[0]);
	}

	/* package */ final void downloadImageFiles(final Context context, final List<String> urls, final Runnable onDone) {
		// Shows a progress dialog and starts DownloadImagesTask for urls; onDone travels with the
		// task and runs after success or after the user skips a retry.
		Logger.info(tag, "downloadImageFiles cnt : " + urls.size());

		final ProgressDialog progressDialog = ProgressDialog.show(context, "", "다운로드중...", true, false);
		progressDialog.show();

		// A fresh failure list for each call means a retry round, which receives the last round's
		// failures as urls, records only its own failures.
		final ArrayList<String> failedUrls = new ArrayList<String>();

		final DownloadImagesTask task = new DownloadImagesTask(this, urls, failedUrls, progressDialog, onDone, context);

		task.executeOnExecutor(ExecutorProvider.getExecutor(), new Void[0]);
	}

	/* package */ static boolean downloadToFile(OkHttpClient client, String url, File targetFile) {
		boolean success = false;
		// FORCE_NETWORK makes OkHttp skip its cache, so every attempt fetches from the server.
		Request.Builder request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK);
		BufferedSink sink = null;

		try {
			Response response = client.newCall(request.build()).execute();

			// A response that isn't 2xx writes nothing and leaves success false.
			if (response.isSuccessful()) {
				sink = Okio.buffer(Okio.sink(targetFile));
				sink.writeAll(response.body().source());
				success = true;
			}

		} catch (Exception e) {
			Logger.error(tag, "", e);
		} finally {
			if (sink != null) {
				try {
					sink.close();
				} catch (Exception e) {
					Logger.error(tag, "", e);
				}
			}

			// Deleting here removes a partial file left by an exception partway through writeAll;
			// on a missing file delete just returns false.
			if (success == false) {
				targetFile.delete();
			}
		}

		return success;
	}

	public static File getPredownloadFile(String s) {
		// The predownload directory is created on demand, so callers get a usable path even on the
		// first run.
		File dir = FileUtil.getDir(predownloadDirName);

		if (dir.exists() == false) {
			dir.mkdirs();
		}

		// The name comes from Md5FileNameGenerator, so any characters in the URL are reduced to a
		// hashed file name, and the check and the download map the same string to the same file.
		String fileName = fileNameGenerator.generate(s);
		File f = new File(dir, fileName);

		return f;
	}

	/* package */ final ArrayList<String> collectImageNames() {

		// Walks every step1 to step3 channel and builds one name per expected image; duplicates
		// are kept.
		ArrayList<String> imgNames = new ArrayList<String>();

		Realm r = Realm.getDefaultInstance();

		try {
			RealmResults<Channel> chs = r.where(Channel.class).findAll();

			for (Channel ch : chs) {

				String chUid = ch.getUid();

				if (chUid.startsWith("step1") == false && chUid.startsWith("step2") == false && chUid.startsWith("step3") == false) {
					continue;
				}

				for (RealmVideo v : ch.getChannels()) {

					if (v.getDetail() != null) {
						String url = v.getDetail().getRegionCode();

						if (TextUtils.isEmpty(url) == false) {
							// For example a region code "R" yields "R-resize-150x150x256.png", and
							// a tag color "C" yields "C-fill-1568x460x256.png".
							imgNames.add(url + "-resize-150x150x256.png");
						}
					}

					for (RealmTag t : v.getTags()) {
						String color = t.getColor();

						if (TextUtils.isEmpty(color) == false) {
							imgNames.add(color + "-fill-1568x460x256.png");
						}
					}

					for (RealmFlag fl : v.getSegments()) {
						// The category is found by an id equal to the segment's level, and every
						// image of every item in it adds one name.
						RealmCategory cat = r.where(RealmCategory.class).equalTo("id", fl.getLevel()).findFirst();

						for (RealmMedia m : cat.getItems()) {
							for (RealmSubtitle sub : m.getImages()) {
								String iconUrl = sub.getUrl();
								String mode = "-fill-";
								// Defaults give a label "L" the name "L-fill-458x340x256r10.png".
								int x = 458;
								int y = 340;
								int t = 256;
								int r10 = 10;

								// Here the url field acts only as a type selector: "song" makes
								// "L-resize-343x343x256.png" and "book" makes
								// "L-resize-410x500x256.png", with no r suffix in either.
								if ("song".equalsIgnoreCase(iconUrl)) {
									mode = "-resize-";
									x = y = 343;
									r10 = -1;
								} else if ("book".equalsIgnoreCase(iconUrl)) {
									mode = "-resize-";
									x = 410;
									y = 500;
									r10 = -1;
								}

								imgNames.add(sub.getLabel() + mode + x + "x" + y + "x" + t + (r10 == -1 ? "" : "r" + r10) + ".png");
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception ends the walk early, and the names gathered before it are still
			// returned.
			Logger.error(tag, "", e);
		} finally {
			r.close();
		}

		return imgNames;
	}

	/* package */ static boolean isValidBitmap(File f) {
		// A file counts as valid only if it exists and BitmapFactory decodes it; a missing file
		// returns false without logging.
		boolean valid = false;

		if (f.exists()) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decoding at a quarter of each dimension is enough to prove the file decodes
				// while using about a sixteenth of the memory.
				options.inSampleSize = 4;
				Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);

				if (bitmap == null) {
					// Throwing sends a failed decode through the same logging path, leaving valid
					// false.
					throw new RuntimeException("Decoding bitmap failed : " + f.getAbsolutePath());
				}

				valid = true;
				bitmap.recycle();
				// The decoded bitmap is only a test, so it is recycled and a collection is
				// requested straight away.
				System.gc();

			} catch (Throwable t) {
				// Catching Throwable also covers OutOfMemoryError during decode, which counts as
				// invalid.
				Logger.error(tag, "", t);
			}
		}

		return valid;
	}
}
