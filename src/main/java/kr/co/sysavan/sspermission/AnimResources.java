package kr.co.sysavan.sspermission;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

/**
 * Transition animations of the permission screen (the app's R).
 */
final class AnimResources {
    /**
     * A renamed or removed animation in the app's resources breaks compilation here.
     */
    static final int sspermission_activity_fade_in = R.anim.sspermission_activity_fade_in;
    static final int sspermission_activity_fade_out = R.anim.sspermission_activity_fade_out;

    private AnimResources() {
    }
}
