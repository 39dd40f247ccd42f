package kr.co.sysavan.android_npk2;

import java.io.File;
import java.util.WeakHashMap;

public class NpkPackageCache
{
	private static final String TAG = "NPKHelper";
	
	/**
	 * Keyed by absolute path. Weak references let an unreferenced package be collected, and its
	 * finalizer then closes the native handle.
	 */
	static WeakHashMap<String, NpkPackage> openedPackages = new WeakHashMap<String, NpkPackage>();
	
	/**
	 * Get the entity from the NPK package.
	 * NPK package is retrived from cache, and if it is still not cached, it will open and cache the package.
	 * 
	 * @param path Path of the NPK package.
	 * @param entityName Name of entity.
	 * @return NpkEntry object of retrived entity. null if error.
	 */
	public static NpkEntry getEntry(String path, String entityName, int fastTableHintPos, int fastTableHintCount, int fastTableAlignHint, int writeBufferSize)
	{
		NpkPackage pkg = openPackage(path, fastTableHintPos, fastTableHintCount, fastTableAlignHint, writeBufferSize);
		if (pkg != null) {
			return pkg.getEntry(entityName);
		} else {
			return null;
		}
	}
	/**
	 * Get the NPK package.
	 * 
	 * @param path Path of the NPK package.
	 * @return NpkPackage object of retrived NPK Package. null if error.
	 */
	public static NpkPackage openPackage(String path, int fastTableHintPos, int fastTableHintCount, int fastTableAlignHint, int writeBufferSize)
	{
		File f = new File(path);
		NpkPackage pkg = null;
		// Lock covers check, lookup and open, so two threads asking for one path get a single
		// native handle.
		synchronized (openedPackages)
		{
			if ((f.isFile() == false) || (f.exists() == false))
				return null;
			// Normalizes the key so relative and absolute spellings of one file share the cached
			// package.
			path = f.getAbsolutePath();
			pkg = openedPackages.get(path);
			if (null == pkg)
			{
				long handle = NPK.openNPKPackage(path, fastTableHintPos, fastTableHintCount, fastTableAlignHint, writeBufferSize);
				// A zero handle means the open failed; nothing is cached, so the next call tries
				// again.
				if (0 != handle)
				{
					pkg = new NpkPackage(handle);
					openedPackages.put(path, pkg);
				}
			}
		}
		return pkg;
	}
}
