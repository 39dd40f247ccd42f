/*
 * Touch handler on the jump popup's root that reports a cancel when a touch ends outside the panel
 * rectangle, read from the dialog's layout params.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class OutsideTouchListener implements View.OnTouchListener {
	final JumpDialog dialog;
	final RelativeLayout.LayoutParams layoutParams;

	OutsideTouchListener(JumpDialog dialog, RelativeLayout.LayoutParams layoutParams) {
		this.dialog = dialog;
		this.layoutParams = layoutParams;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (action) {
			case MotionEvent.ACTION_UP:
				Rect rt = new Rect(layoutParams.leftMargin, layoutParams.topMargin,
						layoutParams.leftMargin + layoutParams.width,
						layoutParams.topMargin + layoutParams.height);
				// A release at x 200 with leftMargin 524 lies outside and cancels; a release
				// inside the margins plus width and height is ignored.
				if (!rt.contains(x, y)) {
					dialog.dismissWithCancel();
				}
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			default:
				break;
		}

		// Consuming DOWN as well is what delivers the matching UP here.
		return true;
	}
}
