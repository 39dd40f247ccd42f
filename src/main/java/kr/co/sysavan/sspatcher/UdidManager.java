package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A persistent device id shared by the company's apps: kept under "SSUDID.ssudid" in this app's
 * SSInterProcessDataProvider, taken from a trusted sibling app when one has it, else made new.
 */
public class UdidManager {
    private static final String UDID_KEY = "SSUDID.ssudid";

    /**
     * Synchronized so that two callers in this process cannot each make and store a different new
     * id.
     */
    public static synchronized String getUdid(Context context) {
        String udid = SSInterProcessDataProvider.getValue(context, UDID_KEY);
        // A stored value that is empty or fails the pattern is replaced, just like a missing one.
        if (!isValidUdid(udid)) {
            udid = SSInterProcessDataProvider.getSharedUdid(context);
            if (!isValidUdid(udid)) {
                udid = UUID.randomUUID().toString();
            }
            SSInterProcessDataProvider.putValue(context, UDID_KEY, udid);
        }
        return udid;
    }

    /**
     * Makes sure this app's provider holds the id, so sibling apps can read it.
     */
    public static void saveUdidToProvider(Context context) {
        getUdid(context);
    }

    public static boolean isValidUdid(String udid) {
        // Letters, digits and hyphens, 16 to 64 characters long; a random UUID string has 36
        // characters and passes.
        return !TextUtils.isEmpty(udid) && udid.matches("[0-9A-Za-z-]{16,64}");
    }
}
