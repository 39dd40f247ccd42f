package kr.co.sysavan.halib;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView the tinted image buttons build on; its attributes (R.styleable.SSImageView) are
 * ImageView's own.
 */
public class SSImageView extends ImageView
{
	public SSImageView(Context context)
	{
		super(context);
	}
	public SSImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	/**
	 * Tints the image with the given ARGB color.
	 */
	public void applyColorFilter(int color, PorterDuff.Mode mode)
	{
		// The filter stays on this view until replaced, and ImageView applies it to any image set
		// later.
		setColorFilter(color, mode);
	}
}
