package kr.co.sysavan.sspatcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A job in the manner of android.os.AsyncTask: doInBackground runs on the given executor, and
 * onPreExecute, onProgressUpdate, onPostExecute and onCancelled run on the main thread. A job
 * runs once.
 */
public abstract class AsyncJob<Params, Progress, Result> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile JobStatus status = JobStatus.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final AtomicBoolean taskInvoked = new AtomicBoolean(false);
    private FutureTask<Void> future = null;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final JobStatus getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        FutureTask<Void> f = future;
        return f != null ? f.cancel(mayInterruptIfRunning) : true;
    }

    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    /**
     * Must be called on the main thread, like AsyncTask.executeOnExecutor.
     */
    public final AsyncJob<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        if (status != JobStatus.PENDING) {
            throw new IllegalStateException("Cannot execute job: the job is " + status);
        }
        status = JobStatus.RUNNING;
        onPreExecute();

        future = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                taskInvoked.set(true);
                Result result = null;
                try {
                    if (!isCancelled()) {
                        result = doInBackground(params);
                    }
                } catch (Throwable t) {
                    cancelled.set(true);
                    Logger.error("AsyncJob", "doInBackground failed", t);
                } finally {
                    postResult(result);
                }
            }
        }, null) {
            @Override
            protected void done() {
                // cancelled before it ran: onCancelled still runs on the main thread
                if (!taskInvoked.get()) {
                    postResult(null);
                }
            }
        };
        executor.execute(future);
        return this;
    }

    private void postResult(final Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
                status = JobStatus.FINISHED;
            }
        });
    }
}
