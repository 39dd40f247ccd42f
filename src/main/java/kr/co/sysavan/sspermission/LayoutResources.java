package kr.co.sysavan.sspermission;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

/**
 * Layout ids of the permission screens (the app's R).
 */
final class LayoutResources {
    /**
     * The app must define this layout, or this class does not compile.
     */
    static final int sspermission_activity_permission = R.layout.sspermission_activity_permission;

    private LayoutResources() {
    }
}
