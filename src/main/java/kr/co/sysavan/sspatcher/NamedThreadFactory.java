/*
 * Creates threads named with a prefix and a counter shared by every factory, such as
 * "SSThreadExecutor #1". Each thread runs one step below normal priority.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    /**
     * The counter is static, so numbers keep rising across all factory instances.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory() {
        this("SSThreadExecutor");
    }

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, namePrefix + " #" + threadCount.getAndIncrement());
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
