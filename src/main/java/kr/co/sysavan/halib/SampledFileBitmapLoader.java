/*
 * Decodes a file downsampled by sampleSize for the fromFileSampled factories, returning the 1x1
 * transparent placeholder on failure.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.AsyncJob;

final class SampledFileBitmapLoader implements BitmapLoader
{
	final int sampleSize;
	final String filePath;

	SampledFileBitmapLoader(int sampleSize, String filePath)
	{
		this.sampleSize = sampleSize;
		this.filePath = filePath;
	}

	@Override
	public Bitmap decode(CacheEntry key, AsyncJob<Long, Long, Long> job)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inTempStorage = new byte[16 * 1024];
		// A sample size of 4 keeps every fourth pixel along each axis, so a 2000x1000 image
		// decodes to 500x250.
		opts.inSampleSize = sampleSize;

		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null)
			bitmap = ImageDrawable.createPlaceholderBitmap();
		
		return bitmap;
	}
}
