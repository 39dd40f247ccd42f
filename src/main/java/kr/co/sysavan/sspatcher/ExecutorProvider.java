package kr.co.sysavan.sspatcher;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The executor shared by the patcher's downloads and the app's background jobs.
 */
public class ExecutorProvider {
    private static ThreadPoolExecutor executor = null;

    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new PatcherExecutor();
        }
        return executor;
    }
}
