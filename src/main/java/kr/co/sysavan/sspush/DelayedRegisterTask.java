/*
 * Runnable that registerDevice posts on the main handler; when run, it starts the registration job
 * on PushConfig's shared executor.
 */
package kr.co.sysavan.sspush;

final class DelayedRegisterTask implements Runnable {
    final RegisterTask task;

    DelayedRegisterTask(RegisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.executeOnExecutor(PushConfig.executor);
    }
}
