/*
 * Gives a view a faint translucent white background while focused and a fully transparent one
 * otherwise, logging each focus change.
 */
package kr.co.sysavan.pinkfongtv;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

class FocusHighlightListener implements View.OnFocusChangeListener {
	final WalkThroughActivity activity;
	
	FocusHighlightListener(WalkThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.d("asdf", "focus changed");
		v.setBackgroundColor(Color.parseColor(hasFocus ? "#22FFFFFF" : "#00000000"));
	}
}
