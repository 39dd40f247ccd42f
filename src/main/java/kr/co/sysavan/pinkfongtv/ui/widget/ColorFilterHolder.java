package kr.co.sysavan.pinkfongtv.ui.widget;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Target of the "colorMatrix" property animation: each new matrix is turned into a colour filter
 * that the update listener copies onto the drawable.
 */
public class ColorFilterHolder {

    private ColorMatrix colorMatrix;
    private ColorFilter colorFilter;

    public ColorFilterHolder(ColorMatrix colorMatrix) {
        setColorMatrix(colorMatrix);
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }

    public void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // Each call builds a new filter, so the drawable's filter changes only through
        // setColorMatrix.
        this.colorFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }
}
