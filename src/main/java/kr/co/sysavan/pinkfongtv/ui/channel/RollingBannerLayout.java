/*
 * Auto-rolling banner strip that shows one pager page per tag of the section, dots marking the
 * current page, and a timer that advances the pager. bind builds the dots, a fresh IndicatorTimer
 * and a PageChangeListener sharing that timer, installs a RollingPagerAdapter and starts on a
 * random page in the middle copy. The attach and detach callbacks restart and stop that same
 * timer.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.content.Context;
import android.os.CountDownTimer;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class RollingBannerLayout extends BannerLayout {
    private final LinearLayout indicatorContainer;
    private CountDownTimer timer;

    public RollingBannerLayout(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.content_channel_rolling_banner_view, this, true);

        indicatorContainer = (LinearLayout)findViewById(R.id.ll_vp_indicator);

        AppUtils.scaleView(AppConfig.screenScale, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            // start() alone would add a second countdown to one that bind started.
            timer.cancel();
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps a recycled or removed banner from scrolling its pager when the
        // countdown ends.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void bind(String tabName, RealmVideo section) {
        int pageCount = section.getTags().size();
        Context context = getContext();
        ImageView[] indicators = createIndicators(pageCount, context);
        ViewPager viewPager = (ViewPager)findViewById(R.id.vp_rolling_banner);
        // 5000 ms runs once per start, so the pager moves on 5 s after each settled page.
        // A rebind replaces the previous timer and listener, so only one auto-roll runs.
        if (timer != null) {
            timer.cancel();
        }
        timer = new IndicatorTimer(this, 5000L, 5000L, viewPager);
        ViewPager.OnPageChangeListener onPageChangeListener = new PageChangeListener(this, timer, pageCount, viewPager, indicators);
        // Clearing first drops the listener of an earlier bind, which holds the old timer and
        // indicator array.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setAdapter(new RollingPagerAdapter(context, tabName, section));
        // Adding pageCount starts in the middle copy when randomIndex yields an index below
        // pageCount, e.g. 4 tags and index 2 give page 6.
        viewPager.setCurrentItem(AppUtils.randomIndex(pageCount) + pageCount);
        // With no tags pageCount is 0 and the modulo would throw ArithmeticException, so a dot is
        // marked only when indicators exist.
        if (indicators.length > 0) {
            indicators[viewPager.getCurrentItem() % pageCount].setSelected(true);
        }
    }

    private ImageView[] createIndicators(int length, Context context) {
        // Removes the dots of a previous bind so a recycled layout does not accumulate them.
        indicatorContainer.removeAllViews();

        ImageView[] indicators = new ImageView[length];
        for (int i = 0; i < length; i++) {
            ImageView indicator = new ImageView(context);
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(24, 24);
            // Dots are 24 units wide with 45 between them, so three span 24*3 + 45*2 = 162 units
            // before scaling.
            params.leftMargin = i == 0 ? 0 : 45;
            indicator.setLayoutParams(params);
            indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            indicator.setImageResource(R.drawable.indicator);
            indicator.setSelected(false);
            indicators[i] = indicator;
            // 인디케이터 뷰를 인디케이터 컨테이너 뷰에 추가
            indicatorContainer.addView(indicator);
        }
        AppUtils.scaleView(AppConfig.screenScale, indicatorContainer, false);

        return indicators;
    }
}
