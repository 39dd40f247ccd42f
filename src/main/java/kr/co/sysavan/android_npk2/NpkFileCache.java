/*
 * Opens NPK package files by path and returns their entries, sharing the openedPackages map
 * inherited from NpkPackageCache so that a file is opened only once. A package is looked up by
 * absolute path and is opened and cached only on a miss. The overloads without hints pass 0 for
 * both hint values.
 */
package kr.co.sysavan.android_npk2;

import java.io.File;

/**
 * Cache for NPK file. This prevents multiple open for same NPK.
 * 
 */
public class NpkFileCache extends NpkPackageCache
{
	public static NpkEntry getEntry(String path, String entityName)
	{
		return getEntry(path, entityName, 0, 0);
	}
	public static NpkEntry getEntry(String path, String entityName, int fastTableHintPos, int fastTableHintSize)
	{
		NpkPackage pkg = openPackage(path, fastTableHintPos, fastTableHintSize);
		if (pkg != null)
			return pkg.getEntry(entityName);
		else
			return null;
	}
	public static NpkPackage openPackage(String path)
	{
		return openPackage(path, 0, 0);
	}
	/**
	 * The two hint values are passed unchanged to the native open call; they are not used when the
	 * package is already cached.
	 */
	public static NpkPackage openPackage(String path, int fastTableHintPos, int fastTableHintSize)
	{
		File f = new File(path);
		NpkPackage pkg = null;
		// One lock covers the file check, the lookup, the open and the put, so two threads asking
		// for the same new path cannot both open it.
		synchronized (openedPackages)
		{
			if ((f.isFile() == false) || (f.exists() == false))
				return null;
			// Keying by absolute path makes "a.npk" and "./a.npk" from the same working directory
			// share one package.
			path = f.getAbsolutePath();
			pkg = openedPackages.get(path);
			if (null == pkg)
			{
				long handle = SSNPK.openNPKPackage(path, fastTableHintPos, fastTableHintSize);
				// A zero handle means the open failed: nothing is cached and null is returned, so
				// a later call tries again.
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
