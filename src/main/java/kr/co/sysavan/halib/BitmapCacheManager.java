/*
 * Keeps a reference-counted cache of bitmaps by string key and recycles them once a pixel budget
 * is reached. A caller gets a CacheEntry from acquire and asks getCachedBitmap, which either
 * returns a live bitmap or registers a callback and starts a BitmapLoadTask. That task calls
 * loadBitmap, which frees memory first when over budget, decodes through the entry's BitmapLoader
 * and retries once after a failure; releaseEntry then drops the reference. The map is guarded by
 * the manager's lock, each entry by its own lock, and usedBytes is an atomic total; when both
 * locks are held, the manager's is taken first.
 */
package kr.co.sysavan.halib;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NamedThreadPool;

// 이미지를 원하는 사이즈로 읽어들이며, 메모리 한계에 따라 자동으로 이미지를 recycle 한다.
public class BitmapCacheManager {
	public static final NamedThreadPool LOGGER = new NamedThreadPool("SSImageManager");
	public static final String TAG = "SSImageManager";
	static {
		LOGGER.setPoolSize(3);
	}

	private static BitmapCacheManager instance = null;
	/**
	 * Creates the instance lazily on first call; the constructor builds a Handler with no Looper
	 * argument, so that first call must come from a thread with a Looper, or Android throws.
	 */
	public static BitmapCacheManager getInstance() {
		if (instance == null)
			instance = new BitmapCacheManager();
		return instance;
	}
	
	HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();
	/**
	 * Compared with usedBytes, which adds width times height per bitmap, so the default is
	 * 5,242,880 pixels: five 1280x720 bitmaps total 4,608,000, a sixth may still load, and the
	 * next loadBitmap call starts freeing memory.
	 */
	int maxBytes = 5*1024*1024;
	AtomicInteger usedBytes = new AtomicInteger(0);
	Handler handler = null;
	
	public BitmapCacheManager() {
		handler = new Handler();
	}
	
	@Override
	protected void finalize() throws Throwable {
		recycleAll2();
		super.finalize();
	}

	public void setMaxBytes(int maxBytes) {
		this.maxBytes = maxBytes;
	}
	
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * A found entry gains one reference, a new access time and the caller's loader, which replaces
	 * the old one for the next decode; a new entry starts at one reference, so each call needs one
	 * matching releaseEntry.
	 */
	public CacheEntry acquire(String key, BitmapLoader decoder) {
		synchronized(this) {
			CacheEntry entry = entries.get(key);
			if (entry != null) {
				synchronized(entry) {
					entry.refCount++;
					entry.touch();
					entry.loader = decoder;
				}
			} else {
				Logger.debug("SSBitmapCacheManager", "Alloc :" + key);
				entry = new CacheEntry(key, decoder);
				entries.put(key, entry);
			}			
			return entry;
		}
	}
	
	public void dumpEntries() {
		synchronized(this) {
			for (Map.Entry<String, CacheEntry> e : entries.entrySet()) {
				CacheEntry entry = e.getValue();
				synchronized(entry) {
					Logger.info(TAG, entry.toString());
				}
			}
		}
	}
	
	/**
	 * The entry stays in the map even at zero references until recycleNonReferenced or recycleAll2
	 * removes it; with bTryRecycle false its bitmap also stays until such a sweep.
	 */
	public void releaseEntry(CacheEntry entry, boolean bTryRecycle) {
		synchronized(entry) {
			entry.refCount--;
			if (bTryRecycle && entry.refCount == 0) {
				recycleEntry(entry);
			}
		}
	}
	
	public int recycleAll2() {
		int cnt = 0;
		
		// Keys are removed after the loop because removing from a HashMap while iterating its
		// entrySet this way throws ConcurrentModificationException.
		ArrayList<String> killKeys = new ArrayList<String>();
		synchronized(this) {
			for (Map.Entry<String, CacheEntry> pair : entries.entrySet()) {
				CacheEntry entry = pair.getValue();
				synchronized(entry) {
					if (entry.bitmap != null && !entry.bitmap.isRecycled()) {
						recycleEntry(entry);
						cnt++;
					}
					if (entry.refCount == 0)
						killKeys.add(pair.getKey());
				}
			}
			// 죽여도 되는 엔트리들 제거
			for (String key : killKeys) {
				entries.remove(key);
			}					
		}

		Logger.debug(TAG, "recycleAll() - recycled cnt =" + cnt + " usedPixel="+usedBytes);
		
		return cnt;
	}
	
	// 참조하고 있지 않은 모든 이미지를 recycle
	public int recycleNonReferenced() {
		int cnt = 0;

		ArrayList<String> killKeys = new ArrayList<String>();
		synchronized(this) {
			for (Map.Entry<String, CacheEntry> pair : entries.entrySet()) {
				CacheEntry entry = pair.getValue();
				synchronized(entry) {
					if (entry.bitmap != null && entry.refCount == 0) {
						if (!entry.bitmap.isRecycled()) {
							recycleEntry(entry);
							cnt++;
						}
						killKeys.add(pair.getKey());
					}
				}
			}
			
			// 죽여도 되는 엔트리들 제거
			for (String key : killKeys) {
				entries.remove(key);
			}			
		}
		
		Logger.debug(TAG, "recycleNonRef() - recycled cnt =" + cnt + " usedPixel="+usedBytes);
		return cnt;
	}
	
	// 가장 오래된 액세스 시각부터 참조 가중 평균 액세스 시각까지의 80% 지점보다 이전에 접근된 이미지를 recycle
	public int recycleOldest() {
		int cnt = 0;
		
		ArrayList<String> killKeys = new ArrayList<String>();
		synchronized(this) {
			long avgAccessTime = 0;
			long accessTimeSum = 0;
			long refSum = 0;
			long oldestAccessTime = Long.MAX_VALUE;
			
			for (Map.Entry<String, CacheEntry> pair : entries.entrySet()) {
				CacheEntry entry = pair.getValue();
				synchronized(entry) {
					oldestAccessTime = Math.min(oldestAccessTime, entry.lastAccessTime);
					if (entry.bitmap != null && entry.refCount > 0 && !entry.bitmap.isRecycled()) {
						refSum += entry.refCount;
						accessTimeSum += entry.refCount * entry.lastAccessTime;
					}
				}
			}
			if (refSum > 0) {
				avgAccessTime = accessTimeSum / refSum;
				// Example: entries at 1000 ms with two references, 2000 ms with one, and an
				// unreferenced one at 500 ms give average 4000/3 = 1333 and cutoff 500 + 833*8/10
				// = 1166, so the 500 ms and 1000 ms entries are recycled.
				long killTime = oldestAccessTime + (avgAccessTime - oldestAccessTime) * 8 / 10;

				for (Map.Entry<String, CacheEntry> pair : entries.entrySet()) {
					CacheEntry entry = pair.getValue();
					synchronized(entry) {
						// The cutoff ignores refCount, so referenced bitmaps are recycled too;
						// entries stay mapped, and cnt counts each one under the cutoff even if it
						// held no bitmap.
						if (entry.lastAccessTime < killTime) {
							recycleEntry(entry);
							cnt++;
						}
					}
				}
			}
		}
		Logger.debug("SSImageManager", "recycleOlds() - recycled cnt =" + cnt + " usedPixel="+usedBytes);
		return cnt;
	}
	
	protected void recycleEntry(CacheEntry entry) {
		synchronized(entry) {
			if (entry.bitmap != null && !entry.bitmap.isRecycled()) {
				usedBytes.addAndGet(-entry.bitmap.getWidth()*entry.bitmap.getHeight());
				entry.bitmap.recycle();
			}
			
			entry.recycle();
		}
	}

	public Bitmap loadBitmap(CacheEntry entry, AsyncJob<Long, Long, Long> task) {
		Bitmap bmp = null;
		// 최대값 넘었으면 특례조치
		if (usedBytes.get() >= maxBytes) {
			synchronized(this) {
				// Escalates only while needed: with usedBytes 6,000,000 against 5,242,880, if
				// recycleOldest frees 1,000,000 the other sweeps are skipped; had it freed nothing
				// or left the total at the limit, recycleNonReferenced and then recycleAll2 would
				// run.
				if (recycleOldest() == 0 || usedBytes.get() >= maxBytes) {
					if (recycleNonReferenced() == 0 || usedBytes.get() >= maxBytes) {
						recycleAll2();
					}
				}
			}
		}
		
		// 로드 실패하면 다시 시도한다
		for (int retryCount = 0; retryCount < 2; ++retryCount) {
			// 로드를 시작한다
			synchronized(entry) {
				// 이미 로드되어 있을 수 있으므로 비교한다
				bmp = entry.bitmap;
				// At most two decode attempts run; the access time is refreshed on every pass,
				// even one that returns null.
				entry.touch();
				if (bmp != null && !bmp.isRecycled()) {
					return bmp;
				}
				// 로드되어 있지 않은데 아무도 참조하지 않으면 더 이상 로드할 필요가 없다
				if (entry.refCount == 0) 
					return null;
			}

			// 로드시도
			{
				boolean bDecodeSucc = true;
				try {
					// The decode runs without the entry lock so other threads can acquire, release
					// or query the entry meanwhile; OutOfMemoryError and any Exception both count
					// as failure.
					bmp = entry.loader.decode(entry, task);
				} catch (java.lang.OutOfMemoryError oom) {
					Logger.error(TAG, "OutofMemory", oom);
					bmp = null;
					bDecodeSucc=false;
				} catch (Exception e) {
					Logger.error(TAG, "Unknown error", e);
					bmp = null;
					bDecodeSucc=false;
				}
								
				synchronized(entry) {
					entry.bitmap = bmp;
					
					if (entry.bitmap != null) {
						usedBytes.addAndGet(entry.bitmap.getWidth()*entry.bitmap.getHeight());
					}						
					
					// 다른곳에서 다 dispose하면 즉각 recycle한다
					if (entry.refCount == 0 && bmp != null) {
						// Pixels were added just above, so this subtraction keeps usedBytes
						// balanced; the bmp returned to the caller is then already recycled.
						recycleEntry(entry);
						break;	// 더 retry할 필요 없다
					}
					
					// A decoder that returns null without throwing counts as success, so no retry
					// follows.
					if (bDecodeSucc) 
						break; // 성공했는데 레퍼런스가 남아있을때 break한다
				}

				// 실패했으므로 메모리 확보작업을 수행한다
				synchronized(this) {
					if (recycleOldest() == 0) {
						if (recycleNonReferenced() == 0) {
							recycleAll2();
						}
					}
				}								
			}
		}

		return bmp;		
	}

	public Bitmap getCachedBitmap(CacheEntry entry, BitmapCallback callback) {
		synchronized(entry) {
			Bitmap bitmap = null;
			if (entry.bitmap != null && !entry.bitmap.isRecycled()) {
				entry.touch();
				bitmap = entry.bitmap;
			} else {
				bitmap = entry.bitmap;
				
				if (callback != null) {
					synchronized(entry.listeners) {
						// The WeakHashMap holds callbacks weakly, so a callback nothing else
						// references is dropped without being called; the value is unused.
						entry.listeners.put(callback, null);
					}						
				}

				// 이미 만들어진 이미지를 들고있지 않으면, 로드하도록 만들어진다.
				if (bitmap == null || bitmap.isRecycled()) {
					if (entry.loadTask == null) {
						entry.loadTask = new BitmapLoadTask(BitmapCacheManager.this, entry);
						entry.loadTask.executeOnExecutor(LOGGER);
					}
					
					bitmap = null;
				}						
			}						
			return bitmap;
		}

	}
}
