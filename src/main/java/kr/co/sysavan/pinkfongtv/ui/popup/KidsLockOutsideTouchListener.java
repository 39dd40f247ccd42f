/*
 * Touch handler on the kids-lock root that cancels the dialog when a touch ends outside the panel
 * rectangle built from the shared layout params.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class KidsLockOutsideTouchListener implements View.OnTouchListener {
	final KidsLockDialog dialog;
	final RelativeLayout.LayoutParams layoutParams;

	KidsLockOutsideTouchListener(KidsLockDialog dialog, RelativeLayout.LayoutParams layoutParams) {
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
				// Rect.contains treats right and bottom as exclusive. With margins 524 and 468 and
				// a size of 1000 by 600, a release at (200, 300) cancels, while one at (600, 500)
				// does nothing.
				if (!rt.contains(x, y)) {
					dialog.dismissCancel();
				}
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			default:
				break;
		}

		// Returning true on DOWN is what lets the UP of the same gesture reach this listener.
		return true;
	}
}
