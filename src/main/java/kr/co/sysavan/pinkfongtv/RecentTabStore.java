/*
 * Keeps the user's recent tab and, for each channel, the sort order of the video last watched in
 * it, using app preferences. The selected index is held only in memory.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.channel3.ChannelIds;

public class RecentTabStore {
    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static RecentTabStore instance = null;
    /**
     * -1 until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    private RecentTabStore() {
    }

    public static RecentTabStore getInstance() {
        if (instance == null) {
            instance = new RecentTabStore();
        }

        return instance;
    }

    /**
     * Ignores unknown channels and a null video. For channel "ani" the sort order is stored under
     * "recent_ani_channel_id".
     */
    public void saveRecentChannel(String channelId, RealmVideo recentVideo) {
        if (!ChannelIds.isKnownChannel(channelId)
                || recentVideo == null) {
            return;
        }

        int sortIndex = recentVideo.getSortOrder();
        AppUtils.putIntPref("recent_" + channelId + "_channel_id", sortIndex);
    }

    /**
     * Returns the saved sort order, or 0 when none is stored or the stored value is not an int.
     */
    public int getRecentChannelId(String channelId) {
        int sortIndex = 0;
        try {
            sortIndex = AppUtils.getIntPref("recent_" + channelId + "_channel_id", 0);
        } catch (ClassCastException e) {
            sortIndex = 0;
        }
        return sortIndex;
    }


    /**
     * Only known channel ids are saved as the recent tab.
     */
    public void saveRecentTab(String tabId) {
        if (!ChannelIds.isKnownChannel(tabId)) {
            return;
        }

        AppUtils.putStringPref("recent_tab", tabId);
    }

    /**
     * Falls back to the default tab when nothing is stored or the stored value is not a string.
     */
    public String getRecentTab() {
        String lastTab;
        try {
            lastTab = AppUtils.getStringPref("recent_tab", getDefaultTab());
        } catch (ClassCastException e) {
            lastTab = getDefaultTab();
        }
        return lastTab;
    }

    public String getDefaultTab() {
        return "ani";
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
