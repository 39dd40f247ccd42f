/*
 * Gives an image button a different look for each state. A press gets a white tint, and a disabled
 * button is drawn at reduced alpha. Another object can take over the look for a state. The base
 * class runs first and its result is then reset here.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

public class SSImageButton2 extends SSImageButton
{
	StateFilter stateFilter;
	public SSImageButton2(Context context)
	{
		this(context, null);
	}
	public SSImageButton2(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	public SSImageButton2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// These run after the base constructor, so they override any XML tint for touch, disabled
		// and selected. Only the normal color from XML is kept.
		setStateColor(STATE_TOUCH, 0x66ffffff);
		setStateColor(STATE_DISABLED, 0);
		setStateColor(STATE_SELECTED, 0);
	}
	@Override
	protected void drawableStateChanged()
	{
		// The base class applies its own filter and updates lastFilterColor first. Everything
		// after this line replaces that result.
		super.drawableStateChanged();
		int[] state = getDrawableState();
		boolean enabled = false;
		boolean pressed = false;
		boolean selected = false;
		for (int i : state)
		{
			if (i == android.R.attr.state_enabled)
				enabled = true;
			else if (i == android.R.attr.state_pressed)
				pressed = true;
			else if (i == android.R.attr.state_selected)
				selected = true;
		}
		int newState = STATE_NORMAL;
		if (!enabled)
			newState = STATE_DISABLED;
		else
		{
			if (selected)
				newState = STATE_SELECTED;
			if (pressed)
				newState = STATE_TOUCH;
		}
		
		// Resets to fully opaque with no filter, so a state filter always starts from the plain
		// image.
		setAlpha(255);
		setColorFilter(null);
		// the state filter may take over the drawing of this state
		boolean handled = false;
		// When onButtonEvent returns true, the state filter owns the look for this state and
		// nothing below runs.
		if (stateFilter != null)
			handled = stateFilter.onButtonEvent(this, newState);
		if (!handled)
		{
			int newFilter = getStateColor(newState);
			if (newState == STATE_DISABLED)
			{
				// The disabled state uses alpha 76 of 255, about 30 percent, with no tint, instead
				// of its state color.
				setAlpha(76);
				setColorFilter(null);
			}
			else
			{
				setAlpha(255);
				if (newFilter == 0)
					setColorFilter(null);
				else
					applyColorFilter(getStateColor(newState), PorterDuff.Mode.SRC_ATOP);
			}
		}
	}
}
