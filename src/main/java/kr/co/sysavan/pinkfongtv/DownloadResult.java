/*
 * Outcomes of a NpkDownloader run; onPostExecute shows a toast for the failure values.
 */
package kr.co.sysavan.pinkfongtv;

public enum DownloadResult {
    NotFinished, NotFound, ParserFailed, ConnectionFailed, StorageFailed, UnknownFailed, Canceled, Ok
}
