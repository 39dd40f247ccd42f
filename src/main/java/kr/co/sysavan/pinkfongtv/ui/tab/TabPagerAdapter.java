/*
 * Builds the home screen's tab pages as fragments for a ViewPager, with a matching tab view for
 * each page. The constructor picks a mode from AppConfig.appRegion and the teacher mode flags.
 * buildTabs fills the fragments and tabViews lists in parallel, so index i of one matches index i
 * of the other. getItemId hands out ids from a static counter.
 */
package kr.co.sysavan.pinkfongtv.ui.tab;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppRegion;
import kr.co.sysavan.pinkfongtv.TeacherModeManager;
import kr.co.sysavan.pinkfongtv.ui.ParentPageFragment;
import kr.co.sysavan.pinkfongtv.ui.PlaceholderFragment;
import kr.co.sysavan.pinkfongtv.ui.TabFragment;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_WORLDWIDE = 1;
    private static final int MODE_STEP = 2;

    private final Context context;
    /**
     * Stays -1 for a region other than KOREA or WORLDWIDE; buildTabs then adds nothing and
     * getCount is 0.
     */
    private int mode = -1;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<View> tabViews = new ArrayList<>();
    /**
     * Page ids go on from one adapter to the next, so that a new adapter on the same
     * FragmentManager shows its own fragments, not those that an earlier one left there.
     */
    private static long nextItemId;
    private final long firstItemId;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // initMode builds the tabs, so it must run before getCount is used to reserve ids.
        initMode();
        firstItemId = nextItemId;
        // e.g. a first adapter with five tabs takes ids 0 to 4, and the next one starts at 5.
        nextItemId += getCount();
    }

    private void initMode() {
        if (AppConfig.appRegion == AppRegion.KOREA) {
            // Step tabs appear only when teacher mode is both activated and unlocked; otherwise
            // Korea uses the default set.
            if (
                TeacherModeManager.getInstance().isTeacherModeActivated()
                && TeacherModeManager.getInstance().isTeacherModeUnlocked()) {
                mode = MODE_STEP;
            } else {
                mode = MODE_DEFAULT;
            }
        } else if (AppConfig.appRegion == AppRegion.WORLDWIDE) {
            mode = MODE_WORLDWIDE;
        }
        buildTabs();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in buildTabs. FragmentPagerAdapter calls this only when no
        // fragment for this page's id is already in the FragmentManager.
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return firstItemId + position;
    }

    private void addTab(String tabType, Fragment fragment, View view) {
        // The same type string is stored as the view's tag and as the fragment's "tab" argument,
        // set while the fragment is still new.
        view.setTag(tabType);
        Bundle bundle = new Bundle();
        bundle.putString("tab", tabType);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        tabViews.add(view);
    }

    private void buildTabs() {
        // Both lists are emptied together so their indexes stay aligned.
        fragments.clear();
        tabViews.clear();
        switch (mode) {
            case MODE_STEP:
                // Teacher mode: three step tabs, an empty placeholder tab and the parent page,
                // five in all.
                addTab("step1", new TabFragment(), createTabView(context, R.drawable.selector_tab_step1, 480, 134));
                addTab("step2", new TabFragment(), createTabView(context, R.drawable.selector_tab_step2, 480, 134));
                addTab("step3", new TabFragment(), createTabView(context, R.drawable.selector_tab_step3, 480, 134));
                addTab("unknown", new PlaceholderFragment(), createTabView(context, R.drawable.tab_fonglish_empty, 304, 134));
                addTab("parent", new ParentPageFragment(), createTabView(context, R.drawable.selector_tab_gear, 304, 134));
                break;

            case MODE_WORLDWIDE:
                // Worldwide: four tabs, with wider tab images than the default set.
                addTab("ani", new TabFragment(), createTabView(context, R.drawable.selector_tab_ani, 479, 134));
                addTab("pinkfong", new TabFragment(), createTabView(context, R.drawable.selector_tab_pinkfong, 628, 134));
                addTab("unknown", new PlaceholderFragment(), createTabView(context, R.drawable.tab_worldwide_empty, 637, 134));
                addTab("parent", new ParentPageFragment(), createTabView(context, R.drawable.selector_tab_parents, 304, 134));
                break;

            case MODE_DEFAULT:
                // Default Korean set: three content tabs, the QR placeholder and the parent page.
                addTab("ani", new TabFragment(), createTabView(context, R.drawable.selector_tab_ani, 480, 134));
                addTab("ebs", new TabFragment(), createTabView(context, R.drawable.selector_tab_ebs, 480, 134));
                addTab("pinkfong", new TabFragment(), createTabView(context, R.drawable.selector_tab_pinkfong, 480, 134));
                addTab("qr", new PlaceholderFragment(), createTabView(context, R.drawable.selector_tab_qr, 304, 134));
                addTab("parent", new ParentPageFragment(), createTabView(context, R.drawable.selector_tab_parents, 304, 134));
                break;
        }
    }

    /**
     * Width and height are scaled and truncated, e.g. 480 by 134 at 0.5 gives 240 by 67 px.
     */
    private View createTabView(Context context, int resId, int width, int height) {
        View view = new View(context);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        (int) (width * AppConfig.screenScale),
                        (int) (height * AppConfig.screenScale)
                );
        view.setLayoutParams(params);
        view.setBackgroundResource(resId);
        return view;
    }

    /**
     * Returns the live list, so a caller that changes it also changes getCount and getItem.
     */
    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public View getTabView(int position) {
        return tabViews.get(position);
    }

}
