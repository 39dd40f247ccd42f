/*
 * Drawable that draws a bitmap held by a BitmapCacheManager. The static factories acquire a cache
 * entry under a source-prefixed key, paired with a BitmapLoader that decodes that source, then
 * wrap the entry. Every draw and size update fetches the bitmap through getBitmap, which asks the
 * cache with or without this drawable as callback depending on notifyOnLoad. A target size and a
 * source rectangle let callers draw a region of a resized image. release hands the entry back to
 * the cache once, after which getBitmap returns null.
 */
package kr.co.sysavan.halib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kr.co.sysavan.sspatcher.Logger;

/**
 * Android Drawable wrapper for CacheManager
 */
public class ImageDrawable extends Drawable implements BitmapCallback {
	private static final int PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;

	public CacheEntry entry;
	protected BitmapCacheManager cache;

	protected boolean keepInCache = false;
	protected boolean notifyOnLoad = false;
	protected Paint paint = new Paint(PAINT_FLAGS);
	/**
	 * Set once by release; afterwards getBitmap returns null and a second release throws.
	 */
	protected boolean released = false;

	public ImageDrawable(BitmapCacheManager cache, CacheEntry entry,
						 boolean notifyOnLoad, boolean keepInCache) {
		this.cache = cache;
		this.entry = entry;
		this.notifyOnLoad = notifyOnLoad;
		this.keepInCache = keepInCache;
	}

	/**
	 * 1x1 fully transparent bitmap that the loaders return when decoding fails, so the cache holds
	 * a real bitmap instead of null.
	 */
	static Bitmap createPlaceholderBitmap() {
		Bitmap cache = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		cache.setPixel(0, 0, Color.TRANSPARENT);
		return cache;
	}

	public static ImageDrawable fromFile(BitmapCacheManager cache, String path,
			boolean notifyOnLoad, boolean keepInCache) {
		// The key prefix keeps sources apart, so a file and an asset with the same name get
		// separate entries.
		CacheEntry cacheEntry = cache.acquire("@file:" + path,
				new FileBitmapLoader(path));
		ImageDrawable drawable = new ImageDrawable(cache, cacheEntry,
				notifyOnLoad, keepInCache);
		drawable.updateDimensions();
		return drawable;
	}

	public static ImageDrawable fromFileSampled(BitmapCacheManager cache,
			String path, boolean notifyOnLoad, boolean keepInCache,
			int sampling, boolean lazyDimension) {
		return fromFileSampledWithKey(cache, path, notifyOnLoad, keepInCache,
				sampling, lazyDimension, "");
	}

	public static ImageDrawable fromFileSampledWithKey(BitmapCacheManager cache,
			String path, boolean notifyOnLoad, boolean keepInCache,
			int sampling, boolean lazyDimension, String managedKey) {
		CacheEntry cacheEntry = cache.acquire(
				"@file:" + path + managedKey, new SampledFileBitmapLoader(
						sampling, path));
		ImageDrawable drawable = new ImageDrawable(cache, cacheEntry,
				notifyOnLoad, keepInCache);
		// lazyDimension skips the getBitmap call inside updateDimensions; the sizes stay -1 until
		// a later updateDimensions call.
		if (lazyDimension == false) {
			drawable.updateDimensions();
		} else {
			drawable.bitmapWidth = -1;
			drawable.bitmapHeight = -1;
			drawable.scaledWidth = -1;
			drawable.scaledHeight = -1;
		}
		return drawable;
	}

	public static ImageDrawable fromByteArray(BitmapCacheManager cache,
			byte[] bytes, boolean notifyOnLoad, boolean keepInCache) {
		// Fallback key if MD5 is unavailable; an array's hashCode is its identity hash, so two
		// arrays with equal contents then get separate entries.
		String hashKey = "" + bytes.hashCode();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytesOfMessage = digest.digest(bytes);
			// Pads the digest to 32 lowercase hex digits so the key has a fixed length even when
			// leading bytes are zero.
			hashKey = String.format("%032x", new BigInteger(1, bytesOfMessage));
		} catch (NoSuchAlgorithmException e) {
		}
		CacheEntry cacheEntry = cache.acquire("@byte_array:" + hashKey,
				new ByteArrayBitmapLoader(bytes));
		ImageDrawable drawable = new ImageDrawable(cache, cacheEntry,
				notifyOnLoad, keepInCache);
		drawable.updateDimensions();
		return drawable;
	}

	public static ImageDrawable fromAsset(BitmapCacheManager cache,
			Resources resources, String filename, boolean notifyOnLoad,
			boolean keepInCache) {
		CacheEntry cacheEntry = cache.acquire("@asset:" + filename,
				new AssetBitmapLoader(filename, resources));
		ImageDrawable drawable = new ImageDrawable(cache, cacheEntry,
				notifyOnLoad, keepInCache);
		drawable.updateDimensions();
		return drawable;
	}

	public static ImageDrawable fromResource(BitmapCacheManager cache,
			Resources resources, int resId, boolean notifyOnLoad,
			boolean keepInCache) {

		CacheEntry cacheEntry = cache.acquire("@res:" + resId,
				new ResourceBitmapLoader2(resId, resources));
		ImageDrawable drawable = new ImageDrawable(cache, cacheEntry,
				notifyOnLoad, keepInCache);
		// Set before updateDimensions so the intrinsic size is scaled for the display density
		// rather than the default 160.
		drawable.setDensity(resources.getDisplayMetrics().densityDpi);
		drawable.updateDimensions();
		return drawable;
	}

	public static ImageDrawable fromResourceSampled(BitmapCacheManager cache,
			Resources resources, int resId, boolean notifyOnLoad,
			boolean keepInCache, int sampling, boolean lazyDimension) {
		return fromResourceSampledWithKey(cache, resources, resId,
				notifyOnLoad, keepInCache, sampling, lazyDimension, "");
	}

	public static ImageDrawable fromResourceSampledWithKey(BitmapCacheManager cache,
			Resources resources, int resId, boolean notifyOnLoad,
			boolean keepInCache, int sampling, boolean lazyDimension,
			String managedKey) {

		// managedKey lets one resource be cached under several keys, such as at different sampling
		// values; with an empty managedKey the key equals the one fromResource uses.
		CacheEntry cacheEntry = cache.acquire("@res:" + resId + managedKey,
				new ResourceBitmapLoader(sampling, resources, resId));
		ImageDrawable drawable = new ImageDrawable(cache, cacheEntry,
				notifyOnLoad, keepInCache);
		if (lazyDimension == false) {
			drawable.updateDimensions();
		} else {
			drawable.bitmapWidth = -1;
			drawable.bitmapHeight = -1;
			drawable.scaledWidth = -1;
			drawable.scaledHeight = -1;
		}
		return drawable;
	}

	/**
	 * BitmapCacheManager에 의해 호출됩니다. drawable은 이 콜백을 받으면 비트맵 Dimension도 갱신해야 합니다.
	 */
	public void onBitmapLoaded(Bitmap bitmap, boolean fromWorkerThread) {
		// The cache calls twice: from the loading thread, which refreshes the sizes, then on the
		// main thread, which redraws with them.
		if (fromWorkerThread) {
			updateDimensions();
		} else {
			Logger.debug("image", "invalidateSelf() " + entry.toString());
			invalidateSelf();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Hands the entry back if the owner never called release.
		if (!released)
			release();
		super.finalize();
	}

	/**
	 * Retrieve or acquire the bitmap from the local cache
	 */
	public final Bitmap getBitmap() {
		if (released)
			return null;

		// With notifyOnLoad the drawable passes itself so the cache can report through
		// onBitmapLoaded; otherwise no callback is passed.
		if (notifyOnLoad)
			return cache.getCachedBitmap(entry, this);
		else
			return cache.loadBitmap(entry, null);
	}

	/**
	 * Evict bitmap from cache
	 */
	public void evict() {
		cache.recycleEntry(entry);
	}

	/**
	 * Release Entry
	 */
	public void release() {
		if (released)
			throw new IllegalStateException("Already released");

		// Set first so getBitmap returns null from this point on.
		released = true;
		// remove listener
		setCallback(null);
		cache.releaseEntry(entry, keepInCache);
	}

	public boolean isReleased() {
		return released;
	}

	/**
	 * Target density for the intrinsic size; 160 is also the value setDensity(int) substitutes for
	 * 0.
	 */
	private int density = 160;
	/**
	 * Region to draw, in target-size coordinates when a target size is set and otherwise in bitmap
	 * pixels; null means the whole bitmap.
	 */
	private Rect sourceRect = null;
	private final Rect destRect = new Rect();
	/**
	 * -1 marks sizes not yet measured, as with lazyDimension or a null bitmap.
	 */
	private int bitmapWidth = -1;
	private int bitmapHeight = -1;
	private int scaledWidth = -1;
	private int scaledHeight = -1;
	private int targetWidth = -1;
	private int targetHeight = -1;

	/**
	 * Refreshes the bitmap size and the density-scaled size
	 */
	public void updateDimensions() {
		Bitmap bitmap = getBitmap();
		if (bitmap == null) {
			bitmapWidth = -1;
			bitmapHeight = -1;
			scaledWidth = -1;
			scaledHeight = -1;
		} else {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			// Scales from the bitmap's own density to this drawable's: a 100 px bitmap at 160 dpi
			// reports 200 at density 320.
			scaledWidth = bitmap.getScaledWidth(density);
			scaledHeight = bitmap.getScaledHeight(density);
		}
	}

	/**
	 * Set the density scale at which this drawable will be rendered.
	 * 
	 * @param canvas
	 *            The canvas on which the drawable will be rendered.
	 * 
	 * @see android.graphics.Bitmap#setDensity(int)
	 * @see android.graphics.Bitmap#getDensity()
	 */
	public void setDensityFromCanvas(Canvas canvas) {
		setDensity(canvas.getDensity());
	}

	public void setDensity(DisplayMetrics metrics) {
		density = metrics.densityDpi;
		// 비트맵을 사용중인 경우에만...
		if (getBitmap() != null) {
			updateDimensions();
		}
	}

	public void setDensity(int val) {
		// A density of 0, which a canvas with no density set reports, falls back to 160.
		if (val == 0) {
			val = 160;
		}
		density = val;
		// 비트맵을 사용중인 경우에만...
		if (getBitmap() != null) {
			updateDimensions();
		}
	}

	/**
	 * Enable antialias on the paint
	 */
	public void setAntiAlias(boolean aa) {
		paint.setAntiAlias(aa);
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		paint.setFilterBitmap(filter);
	}

	@Override
	public void setDither(boolean dither) {
		paint.setDither(dither);
	}

	@Override
	public int getChangingConfigurations() {
		return super.getChangingConfigurations();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
	}

	Rect scaledSourceRect = new Rect();
	Matrix matrix = new Matrix();

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		if (bitmap != null) {
			// draw bitmap
			copyBounds(destRect);
			// sourceRect is in target-size coordinates, so it is mapped to bitmap pixels: with a
			// 200x100 bitmap and a 100x50 target, the rect (10,10,50,30) becomes (20,20,100,60).
			if (targetWidth != -1 && sourceRect != null) {
				float scale_x = (float) bitmapWidth / (float) targetWidth;
				float scale_y = (float) bitmapHeight / (float) targetHeight;
				scaledSourceRect.set((int) (sourceRect.left * scale_x),
						(int) (sourceRect.top * scale_y),
						(int) (sourceRect.right * scale_x),
						(int) (sourceRect.bottom * scale_y));
				canvas.drawBitmap(bitmap, scaledSourceRect, destRect, this.paint);
			} else {
				// A null sourceRect draws the whole bitmap into the bounds.
				canvas.drawBitmap(bitmap, sourceRect, destRect, this.paint);
			}
		}
	}

	public void drawWithMatrix(Canvas canvas, Matrix matrix, Paint paint) {
		Bitmap bitmap = getBitmap();
		if (bitmap != null) {
			// draw bitmap
			this.matrix.set(matrix);
			if (sourceRect != null) {
				// With pre-concatenation the bitmap is first scaled to the target size, then
				// shifted so the source rectangle's corner lands at the origin, then mapped by the
				// caller's matrix.
				this.matrix.preTranslate(-sourceRect.left, -sourceRect.top);
			}
			if (targetWidth != -1) {
				this.matrix.preScale((float) targetWidth / (float) bitmapWidth,
						(float) targetHeight / (float) bitmapHeight);
			}
			// Uses the caller's paint, not this drawable's alpha and filter settings.
			canvas.drawBitmap(bitmap, this.matrix, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		this.paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		this.paint.setColorFilter(cf);
	}

	@Override
	public int getIntrinsicWidth() {
		// Stays -1 until the dimensions are known, which Drawable treats as having no intrinsic
		// size.
		return scaledWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return scaledHeight;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	public int getDisplayWidth() {
		// Prefers the source rectangle, then the target size, then the raw bitmap width.
		return this.sourceRect != null ? this.sourceRect.width()
				: (targetWidth != -1 ? targetWidth : bitmapWidth);
	}

	public int getDisplayHeight() {
		return this.sourceRect != null ? this.sourceRect
				.height() : (targetHeight != -1 ? targetHeight : bitmapHeight);
	}

	public void setTargetSize(int width, int height) {
		// Redraws only when the size actually changes, since draw uses it to scale the source
		// rectangle.
		boolean sizeChanged = !(targetWidth == width && targetHeight == height);
		targetWidth = width;
		targetHeight = height;
		if (sizeChanged) {
			invalidateSelf();
		}
	}

	public void setSourceRect(Rect rect) {
		// Copied, so later changes to the caller's Rect don't affect drawing; no redraw is
		// requested.
		sourceRect = new Rect(rect);
	}
}
