/*
 * Runs one load for a CacheEntry: doInBackground calls the manager's loadBitmap and passes its
 * result, flagged true, to a copy of the entry's listeners. onPostExecute then clears
 * entry.loadTask, so a later getCachedBitmap can start another load, and calls the same listeners
 * again with the entry's current bitmap, flagged false.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.Logger;

class BitmapLoadTask extends AsyncJob<Long, Long, Long> {
	final BitmapCacheManager manager;
	final CacheEntry entry;
	
	BitmapLoadTask(BitmapCacheManager manager, CacheEntry entry) {
		super();
		this.manager = manager;
		this.entry = entry;
	}

	@Override
	protected Long doInBackground(Long... unused) {
		Logger.debug("SSImageManager", "loadBitmap key=" + entry.key + " is loading on thread");

		Bitmap bmp = manager.loadBitmap(entry, this);
		Set<BitmapCallback> callbacks = null;					
		synchronized(entry.listeners) {
			callbacks = new HashSet<BitmapCallback>(entry.listeners.keySet());
		}						
		for (BitmapCallback callback : callbacks) {
			callback.onBitmapLoaded(bmp, true);
		}
		// Only the copy is cleared; this task never removes callbacks from entry.listeners, so
		// later loads notify them again.
		callbacks.clear();
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Long result) {				
		super.onPostExecute(result);
		
		synchronized(entry) {
			entry.loadTask = null;

			Set<BitmapCallback> callbacks = null;					
			synchronized(entry.listeners) {
				callbacks = new HashSet<BitmapCallback>(entry.listeners.keySet());
			}						
			for (BitmapCallback callback: callbacks) {
				Logger.debug("SSImageManager", "onloadedBitmap " + entry.key);
				callback.onBitmapLoaded(entry.bitmap, false);
			}												
			callbacks.clear();
		}
	}

}
