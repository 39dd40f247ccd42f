package kr.co.sysavan.android_npk2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native NPK package reader (JNI over libnpk, whose .so is not in the tree): a
 * pure-Java reader of a plain package layout of this project's own, which the stand-in server
 * (kr.co.sysavan.stub.StubServer.writePackage) writes. Only the members the android_npk2 classes
 * call are here. The layout has no compression and no encryption, so the episode's TEA key
 * ("k1:k2:k3:k4" from the episode URL answer) is never needed; the native API takes none either.
 *
 * <pre>
 * Layout (integers big-endian):
 *   0        8 bytes  magic "PLAINNPK"
 *   8        ...      the entities' bytes, one after another, stored as they are
 *   T        table    per entity: u16 name length, name (UTF-8), u64 offset in package, u64 size
 *   E - 16   trailer  u64 T (table offset), u32 entity count, 4 bytes "NPKT"
 * </pre>
 *
 * The table sits at the end, so a package opens as soon as its tail is on disk: NpkDownloader
 * fetches the last 320 KB first. The fast-table hints of the native open calls are accepted and
 * unused (the trailer locates the table). Names match ignoring case, as in libnpk. Handles are
 * plain numbers; 0 means failure.
 */
public class NPK {

	static final byte[] MAGIC = "PLAINNPK".getBytes(StandardCharsets.US_ASCII);
	static final byte[] TRAILER_MAGIC = "NPKT".getBytes(StandardCharsets.US_ASCII);
	static final int TRAILER_SIZE = 16;

	private static final AtomicLong nextHandle = new AtomicLong(1);
	private static final Map<Long, Package> packages = new ConcurrentHashMap<Long, Package>();
	private static final Map<Long, Entity> entities = new ConcurrentHashMap<Long, Entity>();

	private static final class Package {
		final File file;
		final List<Entity> table = new ArrayList<Entity>();
		final List<Long> handles = new ArrayList<Long>();

		Package(File file) {
			this.file = file;
		}
	}

	private static final class Entity {
		final Package pkg;
		final String name;
		final long offset;
		final long size;

		Entity(Package pkg, String name, long offset, long size) {
			this.pkg = pkg;
			this.name = name;
			this.offset = offset;
			this.size = size;
		}
	}

	public static long openNPKPackage(String path, int fastTableHintPos, int fastTableHintCount, int fastTableAlignHint, int writeBufferSize) {
		Package pkg = new Package(new File(path));
		try (RandomAccessFile raf = new RandomAccessFile(pkg.file, "r")) {
			long length = raf.length();
			if (length < MAGIC.length + TRAILER_SIZE) {
				return 0;
			}
			raf.seek(length - TRAILER_SIZE);
			long tableOffset = raf.readLong();
			int count = raf.readInt();
			byte[] magic = new byte[4];
			raf.readFully(magic);
			// A tail still being written has no trailer yet, so the open fails and may be retried.
			if (!Arrays.equals(magic, TRAILER_MAGIC) || tableOffset < MAGIC.length
					|| tableOffset > length - TRAILER_SIZE || count < 0) {
				return 0;
			}
			raf.seek(tableOffset);
			for (int i = 0; i < count; i++) {
				byte[] name = new byte[raf.readUnsignedShort()];
				raf.readFully(name);
				long offset = raf.readLong();
				long size = raf.readLong();
				if (offset < MAGIC.length || size < 0 || offset + size > tableOffset) {
					return 0;
				}
				pkg.table.add(new Entity(pkg, new String(name, StandardCharsets.UTF_8), offset, size));
			}
		} catch (IOException e) {
			return 0;
		}
		long handle = nextHandle.getAndIncrement();
		packages.put(handle, pkg);
		return handle;
	}

	public static long getEntity(long packageHandle, String name) {
		Package pkg = packages.get(packageHandle);
		if (pkg == null || name == null) {
			return 0;
		}
		for (Entity entity : pkg.table) {
			if (entity.name.equalsIgnoreCase(name)) {
				long handle = nextHandle.getAndIncrement();
				entities.put(handle, entity);
				synchronized (pkg.handles) {
					pkg.handles.add(handle);
				}
				return handle;
			}
		}
		return 0;
	}

	public static int getEntitySize(long entityHandle) {
		Entity entity = entities.get(entityHandle);
		return entity == null ? -1 : (int) entity.size;
	}

	public static int getEntityOffsetInPackage(long entityHandle) {
		Entity entity = entities.get(entityHandle);
		return entity == null ? -1 : (int) entity.offset;
	}

	/**
	 * Bytes of the entity, from its start, that lie inside the package file as it is on disk now.
	 * A package written from the front grows, so this counts what has arrived; which bytes of a
	 * file written out of order are real is known only to its writer.
	 */
	public static int getEntityReadySize(long entityHandle) {
		Entity entity = entities.get(entityHandle);
		if (entity == null) {
			return -1;
		}
		long onDisk = entity.pkg.file.length() - entity.offset;
		return (int) Math.max(0, Math.min(entity.size, onDisk));
	}

	/**
	 * Reads up to length bytes of the entity, starting at position (counted from the entity's
	 * first byte), into buffer from index 0, as npk_entity_read_partial does. Returns the number
	 * of bytes read: fewer at the entity's end or where the file ends, 0 when none of them is on
	 * disk yet, -1 for a bad handle or position or a read error.
	 */
	public static int readEntity(long entityHandle, byte[] buffer, int position, int length) {
		Entity entity = entities.get(entityHandle);
		if (entity == null || buffer == null || position < 0 || length < 0 || position > entity.size) {
			return -1;
		}
		int count = (int) Math.min(Math.min(length, buffer.length), entity.size - position);
		count = (int) Math.min(count, Math.max(0, getEntityReadySize(entityHandle) - position));
		if (count <= 0) {
			return 0;
		}
		try (RandomAccessFile raf = new RandomAccessFile(entity.pkg.file, "r")) {
			raf.seek(entity.offset + position);
			raf.readFully(buffer, 0, count);
		} catch (IOException e) {
			return -1;
		}
		return count;
	}

	public static void closeNPKPackage(long packageHandle) {
		Package pkg = packages.remove(packageHandle);
		if (pkg != null) {
			synchronized (pkg.handles) {
				for (Long handle : pkg.handles) {
					entities.remove(handle);
				}
				pkg.handles.clear();
			}
		}
	}
}
