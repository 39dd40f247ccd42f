/*
 * Download phases, sent as ordinals; NpkDownloader maps them back with values(), so order matters.
 */
package kr.co.sysavan.pinkfongtv;

public enum DownloadState {
    None, Pending, Done_GetfileSize, DownloadingNow, Done
}
