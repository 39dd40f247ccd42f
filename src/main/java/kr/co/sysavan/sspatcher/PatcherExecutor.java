/*
 * Thread pool for patcher tasks that runs three threads by default. Extra tasks wait in a queue
 * with no size limit, and threads are named through NamedThreadFactory.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PatcherExecutor extends ThreadPoolExecutor {

    private static final int corePoolSize = 3;
    private static final int maxPoolSize = 3;
    private static final long keepAliveTime = 0;

    public PatcherExecutor() {
        this(PatcherExecutor.corePoolSize, PatcherExecutor.maxPoolSize, PatcherExecutor.keepAliveTime);
    }

    public PatcherExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        // Because the queue has no bound, waiting work is run by the corePoolSize threads, and
        // keepAliveTime is read as milliseconds.
        super(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
    }
}
