package kr.co.sysavan.sscoupon;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the web view the focus when touched, so its text fields take the keyboard; the touch itself
 * goes on to the web view.
 */
class FocusTouchListener implements View.OnTouchListener {
	final SSCouponWebView view;

	FocusTouchListener(SSCouponWebView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}
