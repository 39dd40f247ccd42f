/*
 * Lets apps that answer a shared intent action exchange string key-value data and read-only files
 * through a ContentProvider whose authority is the package name plus ".ssipdp". Locally, putValue
 * and getValue manage one private preferences file. publishSharedFile records a file's canonical
 * path in a second file and returns a content URI for it. SSContentProviderImpl serves both stores
 * to other apps: key-value rows as two-column cursors and registered files as read-only
 * descriptors. On the reading side, findTrustedProviders lists other packages handling the action,
 * optionally filtered by signing certificate, and the getters query each one in turn.
 */
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 여러 앱 간의 데이터를 공유하는 기능을 제공함. 설치된 앱 중에서 같은 회사로 인증된 앱만 동작함
 */
public class SSInterProcessDataProvider {

	private static final String logTag = "sspatcher_ssipdp";

	/**
	 * Intent action another app must handle with an activity for findTrustedProviders to discover
	 * it.
	 */
	private static final String interProcessAction = "kr.co.sysavan.action.SSIPDP";
	/**
	 * Preference file holding this app's shared key-value pairs.
	 */
	private static final String prefsName = "ssipdataprovider";
	/**
	 * Preference file keyed by canonical path; an entry here is what lets openFile serve that
	 * path.
	 */
	private static final String sharedFilePrefsName = "ssipdataprovider_sharedfile";

	/**
	 * Column names of every key-value cursor. Readers use positions 0 and 1, not these names.
	 */
	static final String[] keyValueColumns = new String[] { "k", "v" };
	static final String keyValueSegment = "ss_keyvalue_v1";
	/**
	 * First path segment of shared-file URIs, followed by the file's path without its leading
	 * slash.
	 */
	static final String sharedFileSegment = "ss_sharedfile_v1";

	/**
	 * Allowed certificate fingerprints, stored uppercase so they compare exactly with the output
	 * of getSignatureHash.
	 */
	private static final HashSet<String> certificateHashes = new HashSet<String>();
	static {
		// ******APPEND SHARING ALLOWED CERTIFICATE FINGERPRINT******
		addCertificate("BD:6F:05:2B:92:93:B4:A6:9B:CA:60:52:C6:FE:28:B8");
		addCertificate("A4:F6:2D:07:59:F2:D8:F0:CE:8E:65:83:49:30:9E:75");
		addCertificate("2F:19:DE:2A:41:EE:19:A8:21:CB:CA:6E:40:7E:F4:E3");
		addCertificate("54:2F:DE:0E:E2:DE:42:84:FB:18:7D:10:1E:34:EF:D5");
		addCertificate("81:AE:6B:46:CF:5E:97:E0:9A:35:B9:F8:6A:06:6C:B3");
		addCertificate("6D:36:FC:04:4B:9F:D3:0D:48:16:65:1F:7B:DD:C0:A8");
		addCertificate("EA:53:0E:2F:58:09:78:05:78:CC:BC:E4:AF:A1:34:24");
		addCertificate("7C:73:73:3B:1E:7F:A4:10:F9:D8:EE:C2:2A:C9:DC:FD");
		addCertificate("CF:66:FB:C7:34:EC:40:95:E3:B9:9E:3B:B9:08:4C:8D");
	}

	/**
	 * apply writes to disk asynchronously, but readers in this process see the new value at once.
	 */
	public static synchronized void putValue(Context context, String key, String value) {
		Context appContext = context.getApplicationContext();
		SharedPreferences pref = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static synchronized String getValue(Context context, String key) {
		return getValueOrDefault(context, key, null);
	}

	/**
	 * Returns defaultValue when the key is missing; getValue passes null.
	 */
	public static synchronized String getValueOrDefault(Context context, String key, String defaultValue) {
		Context appContext = context.getApplicationContext();
		SharedPreferences pref = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}

	/**
	 * Copies every entry into a new map. A non-string value fails the cast and is logged and
	 * skipped, so the map holds only strings.
	 */
	static synchronized Map<String, String> getAllValues(Context context) {
		HashMap<String, String> ret = new HashMap<String, String>();
		Context appContext = context.getApplicationContext();
		SharedPreferences pref = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		try {
			for (Entry<String, ?> entry : pref.getAll().entrySet()) {
				try {
					ret.put(entry.getKey(), (String) entry.getValue());
				} catch (Exception e) {
					Logger.error(logTag, "", e);
				}
			}
		} catch (Exception ex) {
			Log.e(logTag, "", ex);
		}
		return ret;
	}

	public static synchronized Uri publishSharedFile(Context context, File file) {
		Uri ret = null;
		if (file.exists() && !file.isDirectory()) {
			String path = null;
			try {
				path = file.getCanonicalPath();
				SharedPreferences pref = context.getSharedPreferences(sharedFilePrefsName, Context.MODE_PRIVATE);
				Editor edit = pref.edit();
				JSONObject fileInfo = new JSONObject();
				fileInfo.put("reg_time", System.currentTimeMillis());
				edit.putString(path, fileInfo.toString());
				Builder uriBuilder = new Uri.Builder();
				uriBuilder.scheme("content");
				uriBuilder.authority(providerAuthority(context.getPackageName()));
				uriBuilder.appendPath(sharedFileSegment);
				// Encodes every path character except '/', so the segments stay separate. For
				// example, /data/my file.txt becomes /data/my%20file.txt and then loses its
				// leading slash before being appended.
				path = Uri.encode(path, "/");
				if (path.startsWith("/")) {
					path = path.substring(1);
				}
				uriBuilder.appendEncodedPath(path);
				ret = uriBuilder.build();
				// The commit happens only after the URI is built, so a failure before this point
				// leaves nothing registered.
				edit.commit();
			} catch (Exception e) {
				Log.e(logTag, "", e);
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * Uppercasing keeps lookups case-insensitive against the uppercase hash from getSignatureHash.
	 */
	private static void addCertificate(String fingeprint) {
		certificateHashes.add(fingeprint.toUpperCase(Locale.US));
	}

	/**
	 * The authority is the package name plus ".ssipdp", so package p.q gives p.q.ssipdp. Both the
	 * provider and its callers derive it this way.
	 */
	static String providerAuthority(String packageName) {
		StringBuilder builder = new StringBuilder();
		builder.append(packageName);
		builder.append(".ssipdp");
		return builder.toString();
	}

	/**
	 * Finds activities of other packages that handle interProcessAction, skipping the calling
	 * app's own package. When the boolean resource flag is set, a package is kept only if its
	 * signature hash is in certificateHashes, and rejected packages are logged. Otherwise every
	 * other matching package is kept.
	 */
	static List<ResolveInfo> findTrustedProviders(Context context) {
		ArrayList<ResolveInfo> filtered = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(interProcessAction);
		Context appContext = context.getApplicationContext();
		PackageManager pm = appContext.getPackageManager();
		// Discovery is done through activity intent filters, not through a provider lookup.
		List<ResolveInfo> allMatched = pm.queryIntentActivities(intent, 0);
		boolean useCheckingSignature = context.getResources().getBoolean(
				kr.co.sysavan.sspatcher.PatcherFlagIds.sspatcher_ssipdp_use_check_signature);
		Logger.debug(logTag, "Use check signature : " + useCheckingSignature);
		final String selfPackage = context.getPackageName();
		for (ResolveInfo info : allMatched) {
			String pkgName = info.activityInfo.packageName;
			if (selfPackage.equalsIgnoreCase(pkgName)) {
				continue;
			}
			if (useCheckingSignature) {
				// A failed lookup yields an empty hash, which is not in the set, so that package
				// is dropped.
				String signature = getSignatureHash(context, pkgName);
				if (certificateHashes.contains(signature)) {
					filtered.add(info);
				} else {
					Logger.error(logTag, "Not certificated unknown package : " + pkgName + " " + signature);
				}
			} else {
				filtered.add(info);
			}

		}
		return filtered;
	}

	private static Cursor queryProvider(Context context, String providerPkg, String segment, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String authority = providerAuthority(providerPkg);
		StringBuilder uriString = new StringBuilder();
		uriString.append("content://");
		uriString.append(authority);
		if (!TextUtils.isEmpty(segment)) {
			uriString.append("/");
			uriString.append(segment);
		}
		Uri uri = Uri.parse(uriString.toString());
		ContentResolver cr = context.getContentResolver();
		return cr.query(uri, projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * Hashes only the first signing certificate with MD5 and formats it as uppercase hex byte
	 * pairs joined by colons, the same format as the entries in certificateHashes. Any failure,
	 * such as an unknown package, yields an empty string.
	 */
	static String getSignatureHash(Context context, String pkgName) {
		String ret = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			byte[] cert = packageInfo.signatures[0].toByteArray();

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(cert);
			byte[] md5Bytes = md.digest();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < md5Bytes.length; i++) {
				if (i != 0) {
					sb.append(":");
				}
				// Masking gives 0..255, so negative bytes are not sign-extended. A single hex
				// digit gets a leading zero, so byte 0x0A becomes "0a" and is later uppercased to
				// "0A".
				int b = md5Bytes[i] & 0xFF;
				String str = Integer.toHexString(b);
				if (str.length() == 1) {
					sb.append("0");
				}
				sb.append(str);
			}
			ret = sb.toString();
		} catch (Exception e) {
			Log.e(logTag, "", e);
		}
		return ret.toUpperCase(Locale.US);
	}

	/**
	 * Has no code of its own; only a manifest declaration can give it a role, such as answering
	 * the shared action for discovery.
	 */
	public static final class FilterActivity extends Activity {
	}

	/**
	 * Read-only provider: query serves key-value rows, openFile serves registered files, and
	 * getType gives a MIME type for files. Insert, delete and update change nothing.
	 */
	public static final class SSContentProviderImpl extends ContentProvider {

		/**
		 * Results of uriType; -1 means the URI belongs to another authority or has an unrecognized
		 * path.
		 */
		protected static final int KEY_VALUE_ALL = 1;
		protected static final int KEY_VALUE_ENTRY = 2;
		protected static final int SHARED_FILE = 3;

		private String authority() {
			return providerAuthority(getContext().getPackageName());
		}

		@Override
		public boolean onCreate() {
			// Calls UdidManager.saveUdidToProvider when the provider is created, before it serves
			// any query.
			UdidManager.saveUdidToProvider(getContext());
			return true;
		}

		/**
		 * Strips the leading slash, then classifies by startsWith, so the entry case must be
		 * tested first. The segment is 14 characters, so "ss_keyvalue_v1/k" (16 > 15) is an entry.
		 * "ss_keyvalue_v1/" (15) and "ss_keyvalue_v1" both mean the whole list.
		 */
		private int uriType(Uri uri) {
			int ret = -1;
			if (authority().equalsIgnoreCase(uri.getAuthority())) {
				String path = uri.getPath();
				if (!TextUtils.isEmpty(path) && path.charAt(0) == '/') {
					path = path.substring(1);
				}
				if (path.startsWith(keyValueSegment + "/") && path.length() > keyValueSegment.length() + 1) {
					ret = KEY_VALUE_ENTRY;
				} else if (path.startsWith(keyValueSegment)) {
					ret = KEY_VALUE_ALL;
				} else if (path.startsWith(sharedFileSegment)) {
					ret = SHARED_FILE;
				}
			}
			return ret;
		}

		/**
		 * Returns a cursor for key-value URIs, with no rows when the key is missing, and null for
		 * file or unknown URIs.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor ret = null;
			switch (uriType(uri)) {
			case KEY_VALUE_ALL:
				ret = new MatrixCursor(keyValueColumns);
				Map<String, String> all = getAllValues(getContext());
				for (String key : all.keySet()) {
					Object[] values = new Object[] { key, all.get(key) };
					ret.addRow(values);
				}
				break;
			case KEY_VALUE_ENTRY:
				// Only the last path segment is used as the key, so .../ss_keyvalue_v1/a/b looks
				// up "b".
				String key = uri.getLastPathSegment();
				ret = new MatrixCursor(keyValueColumns);
				String value = getValue(getContext(), key);
				if (value != null) {
					Object[] values = new Object[] { key, value };
					ret.addRow(values);
				}
				break;
			case SHARED_FILE:
			default:
				break;
			}
			return ret;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			ParcelFileDescriptor ret = null;
			switch (uriType(uri)) {
			case SHARED_FILE:
				String path = uri.getPath();
				// Drops "/ss_sharedfile_v1/" (16-character segment plus two slashes, 18
				// characters), so /ss_sharedfile_v1/data/f.txt becomes data/f.txt; the leading
				// slash is then put back.
				path = path.substring(sharedFileSegment.length() + 2);
				if (!path.startsWith("/")) {
					path = "/" + path;
				}
				String canonicalPath;
				try {
					canonicalPath = new File(path).getCanonicalPath();
				} catch (IOException e) {
					throw new FileNotFoundException(path);
				}
				SharedPreferences sharedFilePref = getContext().getSharedPreferences(sharedFilePrefsName,
						Context.MODE_PRIVATE);
				// Only paths registered by publishSharedFile, compared after canonicalizing, are
				// opened; anything else gets FileNotFoundException.
				if (!sharedFilePref.contains(canonicalPath)) {
					throw new FileNotFoundException(path);
				}
				// The descriptor is always read-only, whatever mode the caller asked for.
				ret = ParcelFileDescriptor.open(new File(canonicalPath), ParcelFileDescriptor.MODE_READ_ONLY);
				break;
			case KEY_VALUE_ALL:
			case KEY_VALUE_ENTRY:
			default:
				// Key-value URIs have no file; the base ContentProvider implementation throws
				// FileNotFoundException.
				ret = super.openFile(uri, mode);
			}
			return ret;
		}

		@Override
		public String getType(Uri uri) {
			String ret = null;
			switch (uriType(uri)) {
			case KEY_VALUE_ALL:
				break;
			case KEY_VALUE_ENTRY:
				break;
			case SHARED_FILE:
				String path = uri.getPath();
				String mime = FileUtil.getMimeType(path);
				if (mime == null) {
					mime = "application/octet-stream";
				}
				ret = mime;
				break;
			}
			return ret;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/**
	 * Turns each row into a CacheEntry tagged with the source package, reading key and value by
	 * column position, then closes the cursor. A null cursor adds nothing.
	 */
	private static void readEntries(Cursor cursor, String packageName, EntryList entries) {
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CacheEntry entry = new CacheEntry(packageName, cursor.getString(0), cursor.getString(1));
				entries.add(entry);
			}
			cursor.close();
		}
	}

	/**
	 * 여러앱의 key value data 를 동일 signature로 signing된 앱만 제한해서 모두 얻어옴.
	 */
	public static EntryList getAllEntries(Context context) {
		// Queries each trusted provider's full key-value list in discovery order, appending every
		// result to one list with each entry carrying its package name.
		List<ResolveInfo> trustedProviders = findTrustedProviders(context);
		EntryList entries = new EntryList();
		for (ResolveInfo info : trustedProviders) {
			String pkgName = info.activityInfo.packageName;
			Cursor cursor = queryProvider(context, pkgName, keyValueSegment, null, null, null, null);
			readEntries(cursor, pkgName, entries);
		}
		return entries;
	}
	
	/**
	 * 여러앱의 key value data 를 동일 signature로 signing된 앱만 제한해서 key로 필터링해서 얻어옴.
	 */

	public static EntryList getEntriesFor(Context context, String key) {
		// Same walk as getAllEntries, but each provider is asked only for the path
		// ss_keyvalue_v1/<key>.
		List<ResolveInfo> trustedProviders = findTrustedProviders(context);
		EntryList entries = new EntryList();
		for (ResolveInfo info : trustedProviders) {
			String pkgName = info.activityInfo.packageName;
			Cursor cursor = queryProvider(context, pkgName, keyValueSegment + "/" + key, null, null, null, null);
			readEntries(cursor, pkgName, entries);
		}
		return entries;
	}

	/**
	 * Asks trusted providers one by one for the "SSUDID.ssudid" entry and returns the first value
	 * that has that key and passes UdidManager.isValidUdid. Returns an empty string when none
	 * qualifies or anything throws.
	 */
	static String getSharedUdid(Context context) {
		String ret = "";
		try {
			List<ResolveInfo> trustedProviders = findTrustedProviders(context);
			EntryList temp = new EntryList();
			for (ResolveInfo info : trustedProviders) {
				String pkgName = info.activityInfo.packageName;
				Cursor cursor = queryProvider(context, pkgName, keyValueSegment + "/SSUDID.ssudid", null, null,
						null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						try {
							String k = cursor.getString(0);
							String v = cursor.getString(1);
							if (!"SSUDID.ssudid".equals(k)) {
								continue;
							}
							if (!UdidManager.isValidUdid(v)) {
								continue;
							}
							ret = v;
						} catch (Exception e) {
							Logger.error(logTag, "", e);
						}
						// Reached only after a row passed both checks or threw, so either case
						// stops reading that cursor.
						break;
					}
					cursor.close();
				}
				// Stops at the first provider that supplied a valid id.
				if (!TextUtils.isEmpty(ret)) {
					break;
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "", e);
		}
		return ret;
	}
}
