package kr.co.sysavan.pinkfongtv.ui.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Plain scrolling between the main screen's tab pages: pages slide with the pager's own scroll,
 * and a page wholly off screen is hidden.
 */
public class ScrollPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Positions -1 and 1 are pages one full width away. Pages off screen get alpha 0; all
        // others stay opaque.
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
