/*
 * Shows a three-page tutorial pager under a circle indicator that follows the current page, and
 * records a tutorial view with Tracker in onCreate before the pager is built.
 */
package kr.co.sysavan.pinkfongtv.view.tutorial;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import kr.co.sysavan.pinkfongtv.AppConstants;
import kr.co.sysavan.pinkfongtv.CircleAnimIndicator;
import kr.co.sysavan.pinkfongtv.Tracker;
import kr.co.sysavan.pinkfongtv.TvViewPager;
import kr.co.sysavan.pinkfongtv.adapter.TabPagerAdapter;
import kr.co.sysavan.pinkfongtv.util.ViewUtils;
import kr.co.sysavan.pinkfongtv.view.TransitionActivity;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class TutorialActivity extends TransitionActivity {
    private TvViewPager viewPager;

    private CircleAnimIndicator indicator;

    private void setupViewPager() {
        indicator = (CircleAnimIndicator) findViewById(R.id.circleAnimIndicator);
        // Margin, animation duration and item size are set before initItems creates the three
        // items, and the whole indicator is then scaled by AppConstants.scaleRatio.
        indicator.setItemMargin(20);
        indicator.setAnimDuration(300);
        indicator.setItemSize(25);
        indicator.initItems(3, R.drawable.thumb);
        ViewUtils.applyScale(AppConstants.scaleRatio, indicator, true);

        viewPager = (TvViewPager) findViewById(R.id.view_page);
        viewPager.setAdapter(new TabPagerAdapter(g(), TabPagerAdapter.TabType.TUTORIAL_TAB_LAYOUT, 3));
        // With three pages, a limit of 2 keeps every page alive from any position.
        viewPager.setOffscreenPageLimit(2);
        // Only the override that takes a single position acts, moving the indicator to it. The
        // other two are empty.
        viewPager.a(new ViewPager.i() {
            @Override
            public void b(int position) {
                indicator.selectItem(position);
            }

            @Override
            public void a(int state) {

            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Returns null until onCreate has run setupViewPager.
     */
    public TvViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        Tracker.getInstance().trackTutorial();
        setupViewPager();

    }

}
