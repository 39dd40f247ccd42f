/*
 * Holds the custom C2D message permission name, scoped to this application id.
 */
package kr.co.sysavan.pinkfongtv;

public final class PermissionConstants {
    public static final String C2D_MESSAGE_PERMISSION = "kr.co.sysavan.pinkfongtv_android_googlemarket.permission.C2D_MESSAGE";
}
