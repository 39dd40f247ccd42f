/*
 * Holds constant integer ids for the patcher's string resources: dialog buttons and titles, update
 * and notice messages, and network and download error texts. Lookups only return the intended
 * strings while these values match the ids compiled into the app's resources.
 */
package kr.co.sysavan.sspush;

public final class PushStringResIds {
    public final static int sspatcher_check_update = 0x7f070043;
    public final static int sspatcher_dlg_cancel = 0x7f070044;
    public final static int sspatcher_dlg_confirm = 0x7f070045;
    public final static int sspatcher_dlg_exit = 0x7f070046;
    public final static int sspatcher_dlg_retry = 0x7f070047;
    public final static int sspatcher_dlg_update = 0x7f070048;
    public final static int sspatcher_fatal_dlg_title = 0x7f070049;
    public final static int sspatcher_fatal_failed_to_connect_to_server = 0x7f07004a;
    public final static int sspatcher_network_airplane = 0x7f07004b;
    public final static int sspatcher_network_file_invalid = 0x7f07004c;
    public final static int sspatcher_network_file_not_downloaded = 0x7f07004d;
    public final static int sspatcher_network_not_available = 0x7f07004e;
    public final static int sspatcher_network_timeout = 0x7f07004f;
    public final static int sspatcher_notice_dlg_title = 0x7f070050;
    public final static int sspatcher_patcher_updating_now = 0x7f070051;
}
