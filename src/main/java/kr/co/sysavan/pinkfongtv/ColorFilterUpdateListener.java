/*
 * Reapplies the holder's current colour filter to the drawable on every animation frame, so the
 * drawable shows each matrix the animator writes into the holder; applyGrayscaleAnimator attaches
 * it.
 */
package kr.co.sysavan.pinkfongtv;

import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.ValueAnimator;

import kr.co.sysavan.pinkfongtv.ui.widget.ColorFilterHolder;

final class ColorFilterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final Drawable drawable;
	final ColorFilterHolder colorFilter;
	
	ColorFilterUpdateListener(Drawable drawable, ColorFilterHolder colorFilter) {
		this.drawable = drawable;
		this.colorFilter = colorFilter;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		drawable.setColorFilter(colorFilter.getColorFilter());
	}

}
