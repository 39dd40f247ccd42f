/*
 * Holds fixed integer layout identifiers; the dialog and web view layouts are assigned in a static
 * block.
 */
package kr.co.sysavan.sscoupon;

public final class SSCouponLayoutRes {	
	public static final int sscoupon_error_connection = 2130903122;
	public static final int sscoupon_webview;
	public static final int sscoupon_test_activity = 2130903123;
	public static final int sscoupon_dlg;

	static {
		sscoupon_dlg = 2130903121;
		sscoupon_webview = 2130903124;
	}
}
