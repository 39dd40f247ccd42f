/*
 * Posted to the patcher's handler after the last download; it shuts down the executor only when
 * that executor was a dedicated one.
 */
package kr.co.sysavan.sspatcher;

class ExecutorShutdownTask implements Runnable {
    final FileDownloadCallback callback;

    ExecutorShutdownTask(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.useExecutor) {
            callback.executor.shutdown();
        }
    }
}
