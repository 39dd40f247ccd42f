/*
 * Decodes a bitmap from a named file in the app's assets and serves as the BitmapLoader behind
 * ImageDrawable.fromAsset. An IOException or undecodable data ends in the 1x1 transparent
 * placeholder, so callers never get null.
 */
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.Logger;

final class AssetBitmapLoader implements BitmapLoader
{
	final String assetPath;
	final Resources resources;

	AssetBitmapLoader(String assetPath, Resources resources)
	{
		this.assetPath = assetPath;
		this.resources = resources;
	}

	@Override
	public Bitmap decode(CacheEntry key, AsyncJob<Long, Long, Long> job)
	{
		Logger.debug("SSImageDrawable", "loadFromAsset " + assetPath);
		Bitmap bitmap = null;
		try
		{
			InputStream is = resources.getAssets().open(assetPath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e)
		{
			// nop.
		}
		// Covers both a failed open and a stream that BitmapFactory could not decode.
		if (bitmap == null)
			bitmap = ImageDrawable.createPlaceholderBitmap();

		return bitmap;
	}
}
