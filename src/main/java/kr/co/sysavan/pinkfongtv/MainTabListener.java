/*
 * Keeps the pager in step with the tabs while treating two tab tags specially: a tab tagged
 * "unknown" or "qr" does not move the pager. RecentTabStore holds the index of the tab last
 * unselected, which is used to jump back.
 */
package kr.co.sysavan.pinkfongtv;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

class MainTabListener extends TabLayout.ViewPagerOnTabSelectedListener {

    final MainActivity activity;

    MainTabListener(MainActivity activity, ViewPager viewPager) {
        super(viewPager);
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting an unknown tab snaps back to the previous tab, if one is recorded; -1 means
        // none is.
        if (activity.pagerAdapter.getTabView(tab.getPosition()).getTag() == "unknown") {
            if (RecentTabStore.getInstance().getSelectedIndex() != -1)
                activity.selectTab(RecentTabStore.getInstance().getSelectedIndex());
        } else if (activity.pagerAdapter.getTabView(tab.getPosition()).getTag() == "qr") {
            // The QR tab asks for camera permission, then also snaps back, so the pager does not
            // switch to it.
            activity.showCameraPermission();
            if (RecentTabStore.getInstance().getSelectedIndex() != -1)
                activity.selectTab(RecentTabStore.getInstance().getSelectedIndex());
        } else {
            // Only ordinary tabs move the pager and have their tag saved as the recent tab.
            super.onTabSelected(tab);
            RecentTabStore.getInstance().saveRecentTab((String) activity.pagerAdapter.getTabView(tab.getPosition()).getTag());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // TabLayout reports the unselect before the select, so this index is the tab being left by
        // the time onTabSelected runs.
        RecentTabStore.getInstance().setSelectedIndex(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (activity.pagerAdapter.getTabView(tab.getPosition()).getTag() == "qr") {
            activity.showCameraPermission();
        }
    }
}
