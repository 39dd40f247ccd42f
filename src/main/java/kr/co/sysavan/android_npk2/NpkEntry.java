package kr.co.sysavan.android_npk2;

/**
 *  NPKEntry.
 *  
 *  NPKEntry object can be invalid when its NPKPackage is closed.
 *   
 *  All public methods has synchronization with the parent NPKPackage's native handle.
 *  It will prevent invalid handle accessing. It is serial acessing,so it 
 *  can make bottleneck in entry accessing.
 */
public class NpkEntry
{
	private final NpkPackage pkg;
	private final long handle;
	NpkEntry(NpkPackage pkg, long handle)
	{
		this.pkg = pkg;
		this.handle = handle;
	}
	/**
	 * Get size of the entity
	 * @return size of the entity. -1 if error.
	 */
	public int getSize()
	{
		// Locking the package keeps close() from zeroing the handle partway through a native call.
		synchronized (pkg)
		{
			// Once the package is closed, its handle is 0 and this entry answers -1 instead of
			// touching native state.
			if (pkg.handle != 0)
				return NPK.getEntitySize(handle);
			else
				return -1;
		}
	}
	/**
	 * Read data from entry
	 */
	public int read(byte[] buffer, int index, int size)
	{
		synchronized (pkg)
		{
			if (pkg.handle != 0)
				return NPK.readEntity(handle, buffer, index, size);
			else
				return -1;
		}
	}

	/**
	 * Get offset of the entity from beginning of he package
	 * @return position of entry. -1 if error.
	 */
	public int getOffset()
	{
		return getOffsetFrom(0);
	}
	/**
	 * Get offset of the entity from relative position.
	 * @return Position of entry. -1 if error.
	 */
	public int getOffsetFrom(int offsetFrom)
	{
		synchronized (pkg)
		{
			// The -1 error value is returned as is; offsetFrom is added only to a valid offset.
			if (pkg.handle != 0)
				return NPK.getEntityOffsetInPackage(handle) + offsetFrom;
			else
				return -1;
		}
	}
	public int getReadySize()
	{
		synchronized (pkg)
		{
			if (pkg.handle != 0)
				return NPK.getEntityReadySize(handle);
			else
				return -1;
		}
	}
}
