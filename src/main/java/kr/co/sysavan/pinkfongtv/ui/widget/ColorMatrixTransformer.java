package kr.co.sysavan.pinkfongtv.ui.widget;

import android.graphics.ColorMatrix;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * Evaluator for the grayscale-to-colour animation of AppUtils.applyGrayscaleAnimator: the working
 * matrix starts with no saturation and reaches full colour at the end of the animation.
 */
public class ColorMatrixTransformer implements TypeEvaluator<ColorMatrix> {

    private final ColorMatrix colorMatrix = new ColorMatrix();

    public ColorMatrixTransformer() {
        colorMatrix.setSaturation(0f);
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }

    @Override
    public ColorMatrix evaluate(float fraction, ColorMatrix startValue, ColorMatrix endValue) {
        // Start and end values are ignored. The fraction is the saturation, from 0 (gray) to 1
        // (full colour), and each frame returns the same matrix object.
        colorMatrix.setSaturation(fraction);
        return colorMatrix;
    }
}
