/*
 * Decodes an app resource at full size for ImageDrawable.fromResource, logging the resource ID
 * first. It returns the decoder's result as is, with no placeholder fallback, so a failed decode
 * gives null.
 */
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.Logger;

final class ResourceBitmapLoader2 implements BitmapLoader
{
	final int resId;
	final Resources resources;

	ResourceBitmapLoader2(int resId, Resources resources)
	{
		this.resId = resId;
		this.resources = resources;
	}
	
	@Override
	public Bitmap decode(CacheEntry key, AsyncJob<Long, Long, Long> job)
	{
		Logger.debug("SSImageDrawable", "LoadFromResource " + resId);
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
		return bitmap;
	}
}
