/*
 * Produces the bitmap for a cache entry; loadBitmap treats a thrown exception as failure.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;

import kr.co.sysavan.sspatcher.AsyncJob;

public interface BitmapLoader {
	public Bitmap decode(CacheEntry entry, AsyncJob<Long, Long, Long> task);
}
