/*
 * Holds the state of one cached bitmap: key, reference count, access time, loader, bitmap, running
 * load task and weakly held callbacks. BitmapCacheManager reads and changes these fields while
 * holding the entry's own lock.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;

import java.util.Locale;
import java.util.WeakHashMap;

import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.JobStatus;
import kr.co.sysavan.sspatcher.Logger;

public class CacheEntry {
	public String key;
	public int refCount;
	public long lastAccessTime;
	public BitmapLoader loader;
	public Bitmap bitmap = null;
	public AsyncJob<Long, Long, Long> loadTask = null;
	public WeakHashMap<BitmapCallback, Object> listeners = new WeakHashMap<BitmapCallback, Object>();
	public Object tag;
	
	public CacheEntry(String key, BitmapLoader loader) {
		tag = null;
		this.key = key;
		// Starts at one because acquire creates an entry on behalf of its first caller.
		refCount = 1;		
		lastAccessTime = System.currentTimeMillis();
		this.loader = loader;
	}
	
	public void touch() {
		lastAccessTime = System.currentTimeMillis();
	}
	
	/**
	 * Leaves usedBytes untouched; recycling through BitmapCacheManager.recycleEntry subtracts the
	 * pixels first and then calls this.
	 */
	public void recycle() {
		synchronized(this) {
			if (loadTask != null) {
				if (loadTask.getStatus() != JobStatus.FINISHED) {
					Logger.debug("SSImageManager", "Task Canceled! " +key +" " + loadTask.getStatus());
					loadTask.cancel(true);
				}
			}
			loadTask = null;
			if (bitmap != null) {
				if (!bitmap.isRecycled())
					bitmap.recycle();
			}
			bitmap = null;	
		}
	}
	
	@Override
	public String toString() {
		return  String.format(Locale.US, "[%s] ref:%d", key, refCount);
	}
	
	@Override
	protected void finalize() throws Throwable {
		synchronized(this) {
			recycle();
		}
		
		super.finalize();
	}
}
