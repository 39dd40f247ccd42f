/*
 * Eases in by cubing progress: 0.5 maps to 0.125, while 0 and 1 stay fixed.
 */
package kr.co.sysavan.halib;

import android.view.animation.Interpolator;

public class EaseInCubicInterpolator implements Interpolator {	
	@Override
	public float getInterpolation(float input) {
		return input * input * input;
	}
}
