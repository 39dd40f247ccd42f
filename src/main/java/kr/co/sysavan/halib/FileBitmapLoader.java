/*
 * Decodes a bitmap from a file path at full size for ImageDrawable.fromFile, falling back to the
 * 1x1 transparent placeholder when decoding fails.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.AsyncJob;

final class FileBitmapLoader implements BitmapLoader {
	final String path;

	FileBitmapLoader(String path)
	{
		this.path = path;
	}
	@Override
	public Bitmap decode(CacheEntry key, AsyncJob<Long, Long, Long> job)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null)
			bitmap = ImageDrawable.createPlaceholderBitmap();
		return bitmap;
	}
}
