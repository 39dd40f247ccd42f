/*
 * Decodes a bitmap from an in-memory byte array for ImageDrawable.fromByteArray, returning the 1x1
 * transparent placeholder when the bytes cannot be decoded.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.AsyncJob;

final class ByteArrayBitmapLoader implements BitmapLoader
{
	final byte[] bytes;

	ByteArrayBitmapLoader(byte[] bytes)
	{
		this.bytes = bytes;
	}

	@Override
	public Bitmap decode(CacheEntry key, AsyncJob<Long, Long, Long> job)
	{
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null)
			bitmap = ImageDrawable.createPlaceholderBitmap();
		return bitmap;
	}
}
