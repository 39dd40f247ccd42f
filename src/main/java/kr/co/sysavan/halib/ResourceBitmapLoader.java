/*
 * Decodes a bundled resource for the cache, shrunk by a fixed sample size. The entry and task
 * arguments are not used, and a resource that cannot be decoded yields null, which loadBitmap
 * stores as a successful result.
 */
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.AsyncJob;

final class ResourceBitmapLoader implements BitmapLoader {
	final int sampleSize;
	final Resources resources;
	final int resourceId;
	
	ResourceBitmapLoader(int sampleSize, Resources resources, int resourceId) {
		this.sampleSize = sampleSize;
		this.resources = resources;
		this.resourceId = resourceId;
	}

	@Override
	public Bitmap decode(CacheEntry entry, AsyncJob<Long, Long, Long> task) {
		Bitmap bmp;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inTempStorage = new byte[16384];
		// A size of 4 keeps every fourth pixel each way, about 1/16 of the pixels.
		options.inSampleSize = this.sampleSize;
		
		bmp = BitmapFactory.decodeResource(resources, resourceId, options);
		
		return bmp;
	}
	
}
