package kr.co.sysavan.sspatcher;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A PatcherExecutor-like pool of 3 threads whose threads are named after namePrefix.
 */
public class NamedThreadPool extends ThreadPoolExecutor {

    public NamedThreadPool(String namePrefix) {
        super(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(namePrefix));
    }

    /** Sets how many threads run at once (core and maximum alike). */
    public void setPoolSize(int size) {
        if (size > getMaximumPoolSize()) {
            setMaximumPoolSize(size);
            setCorePoolSize(size);
        } else {
            setCorePoolSize(size);
            setMaximumPoolSize(size);
        }
    }
}
