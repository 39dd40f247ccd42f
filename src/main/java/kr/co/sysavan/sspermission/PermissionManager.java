package kr.co.sysavan.sspermission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Which runtime permissions the app needs, for PermissionActivity. The required permissions are
 * the dangerous permissions the app's manifest asks for (read again by reset); there are no
 * optional ones. Whether a permission was asked before is kept in SharedPreferences "sspermission",
 * so a later refusal without a rationale is taken as "don't ask again".
 */
public class PermissionManager {
    private static final String PREFS_NAME = "sspermission";
    private static PermissionManager instance = null;

    private Context context = null;
    private final List<String> requiredPermissions = new ArrayList<>();
    private final List<String> optionalPermissions = new ArrayList<>();
    private boolean active = true;

    /**
     * Made lazily; the lists below stay empty until setActivity and reset have run.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        // Keeps the application context, so the activity itself is not held.
        context = activity.getApplicationContext();
    }

    /** Reads the required permissions again from the manifest. */
    public void reset() {
        // Cleared first, so a missing context or package info leaves both lists empty.
        requiredPermissions.clear();
        optionalPermissions.clear();
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo pi = pm.getPermissionInfo(permission, 0);
                    // Only the base protection level is compared, so added flag bits do not hide a
                    // dangerous permission.
                    if ((pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        requiredPermissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // a permission the system does not know is no runtime permission
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /** Runtime permissions exist from Android 6; a finished flow turns the manager off. */
    public boolean isActive() {
        // Below Android 6 this is always false, whatever setActive set.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** True while a required or optional permission is not granted. */
    public boolean needsPermissions() {
        // Before setActivity, nothing is reported as missing.
        if (context == null) {
            return false;
        }
        List<String> all = new ArrayList<>(requiredPermissions);
        all.addAll(optionalPermissions);
        for (String permission : all) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** The notice dialog comes before the first request. */
    public boolean shouldShowDialog() {
        return true;
    }

    public List<String> getRequiredPermissions() {
        // Returns the live list, not a copy, so reset changes what the caller holds.
        return requiredPermissions;
    }

    public List<String> getOptionalPermissions() {
        return optionalPermissions;
    }

    /** Optional permissions are asked along with the required ones from the notice dialog. */
    public boolean isOptionalEnabled() {
        return true;
    }

    /** Optional permissions are asked even when the notice dialog forced nothing. */
    public boolean isOptionalSkipped() {
        return false;
    }

    /** A refused required permission ends the screen (FAIL_FINISH). */
    public boolean shouldFinish() {
        return true;
    }

    public boolean isDenied(String permission, boolean defaultValue) {
        // The key is "denied_" plus the permission name; defaultValue comes back when nothing was
        // stored.
        return prefs().getBoolean("denied_" + permission, defaultValue);
    }

    public void setDenied(String permission, boolean denied) {
        prefs().edit().putBoolean("denied_" + permission, denied).apply();
    }

    private SharedPreferences prefs() {
        // setActivity must have run first, since context is null until then.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
