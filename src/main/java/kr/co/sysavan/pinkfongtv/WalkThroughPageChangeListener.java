/*
 * Swaps the walkthrough's two buttons whenever a page is selected: only the adapter's last page
 * shows the start button, and every other page shows the next button instead. Scroll callbacks do
 * nothing.
 */
package kr.co.sysavan.pinkfongtv;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kr.co.sysavan.pinkfongtv.ui.WalkthroughPagerAdapter;

class WalkThroughPageChangeListener implements ViewPager.OnPageChangeListener {
	final WalkThroughActivity activity;
	final WalkthroughPagerAdapter adapter;
	
	WalkThroughPageChangeListener(WalkThroughActivity activity, WalkthroughPagerAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
		// nothing to do
	}

	@Override
	public void onPageSelected(int position) {
		// With a four-page adapter, selecting position 3 shows start and hides next, while
		// positions 0 to 2 do the reverse; GONE also frees the hidden button's space.
		if (position == adapter.getCount() - 1) {
			activity.startButton.setVisibility(View.VISIBLE);
			activity.nextButton.setVisibility(View.GONE);
		} else {
			activity.startButton.setVisibility(View.GONE);
			activity.nextButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// nothing to do
	}
}
