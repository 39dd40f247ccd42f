package kr.co.sysavan.pinkfongtv;

/**
 * Which bytes of one package file are on disk while NpkDownloader writes it: the head written by
 * the full pass from byte 0, and the tail written first from the resume offset. The local web
 * server waits on it before serving bytes that are still downloading.
 */
public class DownloadRequest {

    private final long size;
    private long headBytes;
    private long offset;
    private long remainingBytes;

    public DownloadRequest(long size) {
        this.size = size;
    }

    /**
     * Starts again with nothing on disk.
     */
    public synchronized void prepare() {
        headBytes = 0;
        remainingBytes = 0;
        // An offset equal to size means there is no tail yet, so the head alone decides.
        offset = size;
    }

    public synchronized void addBytes(int bytes) {
        headBytes += bytes;
        // Wakes the sessions blocked in waitForBytes.
        notifyAll();
    }

    public synchronized void addRemainingBytes(int bytes) {
        remainingBytes += bytes;
        notifyAll();
    }

    public synchronized void setOffset(long offset) {
        this.offset = offset;
        // A new resume offset drops the tail count, which belonged to the old offset.
        remainingBytes = 0;
        notifyAll();
    }

    /**
     * True when the package bytes from start (inclusive) to end (exclusive) have been written.
     */
    public synchronized boolean isAvailable(long start, long end) {
        // Once the head reaches the tail, the two form one written run.
        long written = headBytes >= offset ? Math.max(headBytes, offset + remainingBytes) : headBytes;
        // Example: a head of 100 and a tail of 50 from offset 80 make bytes 0 to 130 available.
        if (end <= written) {
            return true;
        }
        // Otherwise the range must lie wholly within the tail; a range that straddles the gap
        // keeps waiting.
        return start >= offset && end <= offset + remainingBytes;
    }

    /**
     * Waits at most timeoutMillis for more bytes; returns at once when some arrive.
     */
    public synchronized void waitForBytes(long timeoutMillis) throws InterruptedException {
        // Also returns on a timeout or a spurious wake-up, so callers must check isAvailable
        // again.
        wait(timeoutMillis);
    }
}
