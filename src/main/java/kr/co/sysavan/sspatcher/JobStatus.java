package kr.co.sysavan.sspatcher;

/**
 * The state of an AsyncJob: not started, started, or done (onPostExecute or onCancelled has run).
 */
public enum JobStatus {
    PENDING,
    RUNNING,
    FINISHED
}
