package kr.co.sysavan.android_npk2;

/**
 * Stand-in for the native SSNPK open call (the maker's "npk2" extension with a fast-table hint).
 * It opens the same plain layout as {@link NPK}, which reads the returned handle; the two hints
 * are accepted and unused, because the package's trailer locates its table.
 */
public class SSNPK {

	public static long openNPKPackage(String path, int fastTableHintPos, int fastTableHintSize) {
		return NPK.openNPKPackage(path, fastTableHintPos, fastTableHintSize, 0, 0);
	}
}
