/*
 * Wraps ViewPager so that touch paging can be switched off while programmatic page changes still
 * work. disableSwipe clears a single flag that both onInterceptTouchEvent and onTouchEvent check,
 * and nothing in this class sets it back to true.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kr.co.sysavan.sspatcher.Logger;

public class TvViewPager extends ViewPager {

    private static final String TAG = TvViewPager.class.getSimpleName();

    private boolean swipeEnabled = true;

    public TvViewPager(Context context) {
        this(context, null);
    }

    public TvViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void disableSwipe() {
        this.swipeEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets child views receive the touches instead of the pager claiming them
        // for a drag.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions thrown by ViewPager's own touch handling are logged and swallowed, and the
        // event is reported as unhandled.
        try {
            if (this.swipeEnabled) {
                return super.onTouchEvent(event);
            }
        } catch (Exception e) {
            Logger.error(TAG, "", e);
        }
        return false;
    }

    // Always jumps to the page without the smooth scroll animation
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
