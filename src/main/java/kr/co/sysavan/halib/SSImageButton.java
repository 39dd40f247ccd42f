/*
 * Tints an image button by its drawable state. Each of the four states has a color, and the color
 * for the current state is applied as a SRC_ATOP color filter, with 0 meaning no filter. Colors
 * come from defaults, from the SSTintState attributes or from setStateColor. setStateColor re-runs
 * the state handling so a change shows at once.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

public class SSImageButton extends SSImageView
{
	public static final int STATE_NORMAL = 0;
	public static final int STATE_TOUCH = 1;
	public static final int STATE_DISABLED = 2;
	public static final int STATE_SELECTED = 3;
	
	/**
	 * Indexed by the STATE_ constants: normal and selected are 0, so they get no filter. Touch is
	 * translucent black, and disabled is a translucent gray.
	 */
	int[] stateColors = { 0, 0x66000000, 0xAAA0A0A0, 0 };
	
	/**
	 * idx must be 0 to 3, or the array access throws ArrayIndexOutOfBoundsException.
	 */
	public int getStateColor(int idx)
	{
		return stateColors[idx];
	}
	public void setStateColor(int idx, int color)
	{
		stateColors[idx] = color;
		drawableStateChanged();
	}
	
	public SSImageButton(Context context)
	{
		super(context);
	}
	public SSImageButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	public SSImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		if (attrs != null)
		{
			TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.SSTintState, defStyle, 0);
			// Colors from the attributes (a color value or a color resource) are stored, and
			// absent attributes keep the defaults.
			setStateColor(STATE_NORMAL, ar.getColor(R.styleable.SSTintState_tintNormal, getStateColor(STATE_NORMAL)));
			setStateColor(STATE_TOUCH, ar.getColor(R.styleable.SSTintState_tintTouch, getStateColor(STATE_TOUCH)));
			setStateColor(STATE_DISABLED, ar.getColor(R.styleable.SSTintState_tintDisabled, getStateColor(STATE_DISABLED)));
			setStateColor(STATE_SELECTED, ar.getColor(R.styleable.SSTintState_tintSelected, getStateColor(STATE_SELECTED)));
			ar.recycle();
		}
	}
	/**
	 * The last applied filter color; 0 is no filter.
	 */
	int lastFilterColor = 0;
	/**
	 * Works out one state from the drawable state set. Disabled wins over everything, pressed wins
	 * over selected, and anything else is normal. For example, enabled, selected and pressed gives
	 * STATE_TOUCH, so the filter is 0x66000000.
	 */
	@Override
	protected void drawableStateChanged()
	{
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
		int newFilter = getStateColor(newState);
		// The filter is changed only when the color differs from the last one. For example,
		// releasing a press goes from 0x66000000 to 0, which clears the filter.
		if (lastFilterColor != newFilter)
		{
			if (newFilter == 0)
				setColorFilter(null);
			else
				applyColorFilter(getStateColor(newState), PorterDuff.Mode.SRC_ATOP);
		}
		// Stored even when nothing changed, so the next call compares against the current color.
		lastFilterColor = newFilter;
	}
}
