package kr.co.sysavan.android_npk2;

import android.util.Log;

/**
 * NPKPackage.
 * NPKPackage can be close()ed by user.
 * If application code doesn't call close(), it will be closed from finalizer.
 */
public class NpkPackage
{
	/**
	 * Zero marks a closed or invalid package; NpkEntry reads this field under the package lock.
	 */
	long handle;

	protected NpkPackage(long handle)
	{
		this.handle = handle;
	}
	public synchronized NpkEntry getEntry(String path)
	{
		if (handle == 0)
			return null;
		// A zero entity handle means the name was not found.
		long eh = NPK.getEntity(handle, path);
		if (0 == eh)
			return null;
		else
			return new NpkEntry(this, eh);
	}
	public synchronized void close()
	{
		if (handle != 0)
			NPK.closeNPKPackage(handle);
		// Zeroing makes close() idempotent and invalidates every NpkEntry of this package.
		handle = 0;
	}
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		// If user called close() previously, there no needs to close on finalize.
		if (handle != 0)
		{
			Log.d("NPKHelper", "NPKPackage is closed on finalize()");
			// close() is synchronized, so a racing explicit close cannot free the handle twice.
			close();
		}
	}
}
