/*
 * Shows a row of identical image dots in a LinearLayout and marks one as selected by dimming the
 * rest. The size and margin setters must run before initItems, which reads them once per dot,
 * while the duration applies to each later selection. initItems builds the dots and selects index
 * 0. selectItem fades the chosen dot from 0.6 to full alpha and holds every other dot at 0.6.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CircleAnimIndicator extends LinearLayout {

    // width and height of each indicator
    private int itemSize = 36;

    // margin on every side of each indicator
    private int itemMargin = 10;

    private int animDuration = 0;

    private ImageView[] images;

    public CircleAnimIndicator(Context context) {
        super(context);
    }

    public CircleAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A second call appends another set of dots, while images keeps only the newest set. A count
     * of 0 leaves images empty, so the final selectItem(0) does nothing.
     */
    public void initItems(int count, int drawableId) {
        images = new ImageView[count];

        for (int i = 0; i < images.length; i++) {
            images[i] = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
            params.topMargin = itemMargin;
            params.bottomMargin = itemMargin;
            params.leftMargin = itemMargin;
            params.rightMargin = itemMargin;
            params.gravity = Gravity.CENTER;
            images[i].setLayoutParams(params);
            images[i].setImageResource(drawableId);
            images[i].setTag(images[i].getId(), false);

            addView(images[i]);
        }
        selectItem(0);
    }

    public void setAnimDuration(int duration) {
        this.animDuration = duration;

    }

    public void setItemMargin(int margin) {
        this.itemMargin = margin;
    }

    public void setItemSize(int size) {
        this.itemSize = size;
    }

    /**
     * Requires initItems first, since images is null before it. An index outside the range matches
     * no dot, so every dot dims.
     */
    public void selectItem(int index) {
        for (int i = 0; i < images.length; i++) {
            if (i == index) {
                animateAlphaRange(images[i], 0.6f, 1f);
            } else {
                fadeView(images[i], 0.6f);
            }
        }
    }

    public void animateAlphaRange(final View view, float fromAlpha, float toAlpha) {
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setFillAfter(true);
        animation.setDuration(this.animDuration);

        view.startAnimation(animation);
        view.setTag(view.getId(), true);
    }

    public void fadeView(final View view, float alpha) {
        // Equal start and end alpha hold the view at a fixed opacity, and fill-after keeps it
        // there once the animation ends.
        Animation animation = new AlphaAnimation(alpha, alpha);
        animation.setFillAfter(true);
        animation.setDuration(this.animDuration);

        view.startAnimation(animation);
        view.setTag(view.getId(), true);
    }
}
