/*
 * Draws a translucent black mask over the whole view and cuts a transparent hole out of it where
 * the QR code should be held.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewFinderView extends View {

	private final Paint maskPaint = new Paint();
	private final Rect clearRect = new Rect();
	private final Paint clearPaint;
	
	public ViewFinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		clearPaint = new Paint();
		clearPaint.setXfermode(clearMode);
	}

	/**
	 * right and bottom are a width and height added to left and top. Example: 681, 231, 686, 690
	 * give a rectangle from 681 to 1367 across and from 231 to 921 down.
	 */
	public void setFinderFrame(int left, int top, int right, int bottom) {
		clearRect.left = left;
		clearRect.top = top;
		clearRect.right = left + right;
		clearRect.bottom = top + bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setColor(Color.parseColor("#99000000"));

		canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
		// The CLEAR transfer mode erases the mask pixels inside clearRect, which leaves the hole.
		canvas.drawRect(clearRect, clearPaint);
	}
}
