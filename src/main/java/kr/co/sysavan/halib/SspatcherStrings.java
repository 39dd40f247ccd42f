/*
 * Named int IDs for the patcher's user-facing messages, covering update checks, dialog titles and
 * buttons, and network error notices, with one constant per message and no logic.
 */
package kr.co.sysavan.halib;

/**
 * 스패쳐에서 쓰이는 스트링들
 * 
 */
public final class SspatcherStrings {
	/**
	 * The values run one apart in the order listed here, from the first constant to the last.
	 */
	public static final int sspatcher_check_update = 0x7f070043;
	public static final int sspatcher_dlg_cancel = 0x7f070044;
	public static final int sspatcher_dlg_confirm = 0x7f070045;
	public static final int sspatcher_dlg_exit = 0x7f070046;
	public static final int sspatcher_dlg_retry = 0x7f070047;
	public static final int sspatcher_dlg_update = 0x7f070048;
	public static final int sspatcher_fatal_dlg_title = 0x7f070049;
	public static final int sspatcher_fatal_failed_to_connect_to_server = 0x7f07004a;
	public static final int sspatcher_network_airplane = 0x7f07004b;
	public static final int sspatcher_network_file_invalid = 0x7f07004c;
	public static final int sspatcher_network_file_not_downloaded = 0x7f07004d;
	public static final int sspatcher_network_not_available = 0x7f07004e;
	public static final int sspatcher_network_timeout = 0x7f07004f;
	public static final int sspatcher_notice_dlg_title = 0x7f070050;
	public static final int sspatcher_patcher_updating_now = 0x7f070051;
}
