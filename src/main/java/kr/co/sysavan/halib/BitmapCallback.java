package kr.co.sysavan.halib;

import android.graphics.Bitmap;

/**
 * Told by the cache when an entry's bitmap has loaded: first from the loading thread
 * (fromWorkerThread true), then again on the main thread (false).
 */
public interface BitmapCallback {
	/**
	 * Called twice per load, so work that must run on the main thread belongs in the call where
	 * fromWorkerThread is false.
	 */
	public void onBitmapLoaded(Bitmap bitmap, boolean fromWorkerThread);
}
