/*
 * Eases out with (t-1)^3+1: 0.5 maps to 0.875, while 0 and 1 stay fixed.
 */
package kr.co.sysavan.halib;

import android.view.animation.Interpolator;

public class EaseOutCubicInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		input -= 1.f;
		return input * input * input + 1;
	}
}
