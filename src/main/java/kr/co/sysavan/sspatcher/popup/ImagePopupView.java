/*
 * Shows a bitmap as a transparent-backed popup sized to fit the default display. The image view
 * stretches to fill the layout. Clickable transparent views can be overlaid at rectangles given in
 * bitmap pixel coordinates. The fit scale is computed once in the constructor, before setupImage
 * and any addThing call use it.
 */
package kr.co.sysavan.sspatcher.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.sspatcher.Logger;

@SuppressLint("ViewConstructor")
public class ImagePopupView extends RelativeLayout {

    /**
     * Shrinks the popup to 95% of the fitted size so it doesn't touch the screen edges.
     */
    private static final float MAX_SCALE = 0.95f;
    private static final String TAG = "DefaultImagePopupView";

    /**
     * Ratio from bitmap pixels to screen pixels. It is the smaller of the width and height ratios,
     * and stays 1.0 if reading the display fails.
     */
    protected float scale;

    public ImagePopupView(Context context, Bitmap bm) {
        super(context);

        this.scale = computeFitScale(bm);
        setupImage(bm);
    }

    private void setupImage(Bitmap bm) {
        setBackgroundColor(0x00000000);

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Example: a 1000x500 bitmap on a 1080x1920 display gives scale min(1.08, 3.84) = 1.08.
        // The layout is then (int)(1000*1.08*0.95) = 1026 by (int)(500*1.08*0.95) = 513.
        setLayoutParams(new LayoutParams((int)(bm.getWidth() * scale * MAX_SCALE), (int)(bm.getHeight() * scale * MAX_SCALE)));
    }

    private float computeFitScale(Bitmap bm) {
        float scale = 1.0f;
        try {
            final WindowManager wm =
                    (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Before API 13 the deprecated Display width and height getters are used. Later levels
            // read the size through getSize.
            if (Build.VERSION.SDK_INT < 13) {
                scale = Math.min((float) display.getWidth() / (float) bm.getWidth(),
                        (float) display.getHeight() / (float) bm.getHeight());
            } else {
                Point size = new Point();
                display.getSize(size);

                scale = Math.min((float) size.x / (float) bm.getWidth(),
                        (float) size.y / (float) bm.getHeight());
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
        return scale;
    }

    /**
     * Multiplies the rectangle's edges by scale, and writes them back into the caller's Rect. It
     * then places a click target at that rectangle's offset and size. Example: with scale 1.08, a
     * rect of (100,50)-(200,150) becomes (108,54)-(216,162), a 108x108 view at margins 108 and 54.
     */
    public void addThing(Rect rect, OnClickListener ocl) {
        final View v = new View(getContext());

        v.setOnClickListener(ocl);
        rect.set((int)(rect.left * scale), (int)(rect.top * scale),
                (int)(rect.right * scale), (int)(rect.bottom * scale));
        RelativeLayout.LayoutParams iParam =
                new RelativeLayout.LayoutParams(rect.width(), rect.height());
        iParam.leftMargin = rect.left;
        iParam.topMargin = rect.top;
        addView(v, iParam);
    }
}
