/*
 * Re-exposes a fixed set of string resource ids from the generated R class as public constants, so
 * code can refer to dialog labels and to network and update messages through this one holder. Each
 * constant copies the matching R.string id and holds no text itself.
 */
package kr.co.sysavan.sspabout;

/**
 * The values are whatever ids the resource build assigns, so they mean something only within the
 * same build.
 */
public final class SspAboutResources {
	public static final int sspatcher_check_update = R.string.sspatcher_check_update;
	public static final int sspatcher_dlg_cancel = R.string.sspatcher_dlg_cancel;
	public static final int sspatcher_dlg_confirm = R.string.sspatcher_dlg_confirm;
	public static final int sspatcher_dlg_exit = R.string.sspatcher_dlg_exit;
	public static final int sspatcher_dlg_retry = R.string.sspatcher_dlg_retry;
	public static final int sspatcher_dlg_update = R.string.sspatcher_dlg_update;
	public static final int sspatcher_fatal_dlg_title = R.string.sspatcher_fatal_dlg_title;
	public static final int sspatcher_fatal_failed_to_connect_to_server = R.string.sspatcher_fatal_failed_to_connect_to_server;
	public static final int sspatcher_network_airplane = R.string.sspatcher_network_airplane;
	public static final int sspatcher_network_file_invalid = R.string.sspatcher_network_file_invalid;
	public static final int sspatcher_network_file_not_downloaded = R.string.sspatcher_network_file_not_downloaded;
	public static final int sspatcher_network_not_available = R.string.sspatcher_network_not_available;
	public static final int sspatcher_network_timeout = R.string.sspatcher_network_timeout;
	public static final int sspatcher_notice_dlg_title = R.string.sspatcher_notice_dlg_title;
	public static final int sspatcher_patcher_updating_now = R.string.sspatcher_patcher_updating_now;
	public static final int connection_failed = R.string.connection_failed;
}
