/*
 * One-shot five-second countdown behind the rolling banner. When it finishes it smooth-scrolls the
 * pager one page forward, and PageChangeListener then cancels and restarts it, so the banner keeps
 * advancing one page at a time.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.os.CountDownTimer;
import androidx.viewpager.widget.ViewPager;

class IndicatorTimer extends CountDownTimer {
    final ViewPager pager;
    final RollingBannerLayout layout;

    IndicatorTimer(RollingBannerLayout layout, long millisInFuture, long countDownInterval, ViewPager pager) {
        super(millisInFuture, countDownInterval);
        this.layout = layout;
        this.pager = pager;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // 자동 롤링
        int current = pager.getCurrentItem();
        pager.setCurrentItem(current + 1, true);
    }
}
