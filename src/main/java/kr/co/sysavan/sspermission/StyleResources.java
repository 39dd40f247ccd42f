package kr.co.sysavan.sspermission;

/**
 * The dialog theme of the "permission denied" dialog (appcompat's).
 */
final class StyleResources {
    /**
     * Needs the appcompat library; this class does not compile without it.
     */
    static final int Theme_AppCompat_Light_Dialog_Alert = androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;

    private StyleResources() {
    }
}
