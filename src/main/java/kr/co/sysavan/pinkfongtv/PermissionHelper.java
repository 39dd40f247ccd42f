package kr.co.sysavan.pinkfongtv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks used by the main screen and the QR screens: check, request (the
 * result comes back to the activity's onRequestPermissionsResult under the given request code),
 * read the result, and open this app's system settings page after a denial.
 */
public class PermissionHelper {

    /**
     * An empty array gives true; a single missing permission gives false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // Returns at once; the answer arrives later in onRequestPermissionsResult under this
        // request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** True when the (single) requested permission was granted. */
    public static boolean isGranted(int[] grantResults) {
        // Only the first result is read. A null or empty result, as when the request is cancelled,
        // counts as denied.
        return grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every requested permission was granted. */
    public static boolean isAllGranted(int[] grantResults) {
        // An empty result counts as denied here too, not as all granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings(Activity activity) {
        try {
            // The package: URI opens the settings screen on this app's own page.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Falls back to the general app list when the per-app details screen cannot be opened.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }
}
