package kr.co.sysavan.pinkfongtv.ui.channel3;

/**
 * The tab ids that TabPagerAdapter gives its selectable pages (the "tab" argument and the tab
 * view's tag). The channel tabs are matched to their Channel rows as id + "_ko" / "_global".
 */
public class ChannelIds {

    /**
     * Matched without case, so "EBS" is known too. A new tab id must be added here to count as
     * known.
     */
    private static final String[] KNOWN_IDS = {
            "ani", "ebs", "pinkfong", "step1", "step2", "step3", "parent"
    };

    /** True for a selectable tab id; null, "qr", "unknown" and anything else give false. */
    public static boolean isKnownChannel(String id) {
        if (id == null) {
            return false;
        }
        for (String known : KNOWN_IDS) {
            if (known.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }
}
