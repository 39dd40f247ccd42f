/*
 * Package-private aliases of the app's R string ids, so classes in this package can refer to them
 * by these fixed names.
 */
package kr.co.sysavan.sspermission;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

/**
 * Texts of the "permission denied" dialog (the app's R).
 */
final class StringResources {
    static final int sspermission_denied_message = R.string.sspermission_denied_message;
    static final int sspermission_denied_go_setting = R.string.sspermission_denied_go_setting;
    static final int sspermission_denied_finish = R.string.sspermission_denied_finish;

    private StringResources() {
    }
}
