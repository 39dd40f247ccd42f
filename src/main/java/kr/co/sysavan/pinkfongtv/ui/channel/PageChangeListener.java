/*
 * Keeps the rolling banner cycling endlessly over a pager that holds three copies of the pages. A
 * selection in the first or last copy jumps without animation to the same page in the middle copy.
 * The selection that this jump triggers then updates the indicators and restarts the shared timer.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.os.CountDownTimer;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final RollingBannerLayout layout;
    final CountDownTimer timer;
    final int pageCount;
    final ViewPager pager;
    final ImageView[] indicators;

    PageChangeListener(RollingBannerLayout layout, CountDownTimer timer, int pageCount, ViewPager pager, ImageView[] indicators) {
        this.layout = layout;
        this.timer = timer;
        this.pageCount = pageCount;
        this.pager = pager;
        this.indicators = indicators;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Cancel first so a manual swipe does not leave the old countdown running.
        timer.cancel();

        // 가운데 부분으로 이동
        if (position < pageCount) {
            pager.setCurrentItem(pageCount + position, false);

        } else if (position >= pageCount * 2){
            // e.g. with pageCount 3 the timer scrolls from 5 to 6. Since 6 is at least 6 the pager
            // jumps to 3, and that selection marks indicator 0.
            pager.setCurrentItem(position - pageCount, false);

        } else {
            // 모든 인디케이터 선택 해제
            for (ImageView indicator : indicators) {
                indicator.setSelected(false);
            }
            // 해당 위치 인디케이터 선택 상태로 설정
            indicators[position % pageCount].setSelected(true);

            timer.start();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
