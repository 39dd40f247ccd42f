package kr.co.sysavan.halib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar drawn from images: the empty bar across the whole width, the filled bar over it up
 * to progress/max. Each bar is three pieces (left and right ends at their width scaled to the bar's
 * height, the middle stretched between), set by the progressDrawable_e* and _f* attributes.
 */
public class SSImgProgressBar extends View {
	private int max = 100;
	private int progress = 0;
	private Drawable emptyLeft, emptyMiddle, emptyRight;
	private Drawable fillLeft, fillMiddle, fillRight;

	public SSImgProgressBar(Context context) {
		this(context, null);
	}

	public SSImgProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SSImgProgressBar);
			// A negative max attribute counts as 0. Progress is read after max so that it can be
			// cut to the final max.
			max = Math.max(0, a.getInt(R.styleable.SSImgProgressBar_android_max, max));
			progress = Math.max(0, Math.min(max, a.getInt(R.styleable.SSImgProgressBar_android_progress, progress)));
			emptyLeft = a.getDrawable(R.styleable.SSImgProgressBar_progressDrawable_el);
			emptyMiddle = a.getDrawable(R.styleable.SSImgProgressBar_progressDrawable_em);
			emptyRight = a.getDrawable(R.styleable.SSImgProgressBar_progressDrawable_er);
			fillLeft = a.getDrawable(R.styleable.SSImgProgressBar_progressDrawable_fl);
			fillMiddle = a.getDrawable(R.styleable.SSImgProgressBar_progressDrawable_fm);
			fillRight = a.getDrawable(R.styleable.SSImgProgressBar_progressDrawable_fr);
			a.recycle();
		}
	}

	/** A negative max counts as 0; progress above the new max is cut to it. */
	public void setMax(int max) {
		this.max = Math.max(0, max);
		if (progress > this.max) {
			progress = this.max;
		}
		invalidate();
	}

	/** Kept within 0..max. */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(max, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the taller of the two middle pieces plus padding; the width takes whatever the
		// parent offers.
		int height = getPaddingTop() + getPaddingBottom()
				+ Math.max(intrinsicHeight(emptyMiddle), intrinsicHeight(fillMiddle));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getWidth() - getPaddingRight();
		int bottom = getHeight() - getPaddingBottom();
		// When padding leaves no room, nothing is drawn, not even the empty bar.
		if (right <= left || bottom <= top) {
			return;
		}
		drawBar(canvas, emptyLeft, emptyMiddle, emptyRight, left, top, right, bottom);
		// With max 0 the bar stays empty, which also keeps the division below from dividing by
		// zero.
		if (max > 0 && progress > 0) {
			// Long math keeps width × progress from overflowing. Width 300 with progress 40 of 100
			// fills 120 pixels.
			int filledRight = left + (int) ((long) (right - left) * progress / max);
			drawBar(canvas, fillLeft, fillMiddle, fillRight, left, top, filledRight, bottom);
		}
	}

	private static void drawBar(Canvas canvas, Drawable l, Drawable m, Drawable r, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		int lw = scaledWidth(l, height);
		int rw = scaledWidth(r, height);
		// a bar narrower than its two ends shrinks both ends alike
		if (lw + rw > width) {
			int total = lw + rw;
			// Example: ends 30 and 20 wide in a 25-pixel bar become 15 and 10. The right end takes
			// any rounding remainder.
			lw = (int) ((long) lw * width / total);
			rw = width - lw;
		}
		draw(canvas, l, left, top, left + lw, bottom);
		// The middle gets what the ends leave, and is skipped when the ends use the whole width.
		draw(canvas, m, left + lw, top, right - rw, bottom);
		draw(canvas, r, right - rw, top, right, bottom);
	}

	private static void draw(Canvas canvas, Drawable d, int left, int top, int right, int bottom) {
		// Missing pieces and zero-width spans are skipped.
		if (d != null && right > left) {
			d.setBounds(left, top, right, bottom);
			d.draw(canvas);
		}
	}

	/**
	 * Keeps the piece's aspect ratio at the bar's height, so a 20×40 piece at height 20 is 10
	 * wide. A piece with no intrinsic height keeps its own width; one with no intrinsic width
	 * takes none.
	 */
	private static int scaledWidth(Drawable d, int height) {
		if (d == null || d.getIntrinsicWidth() <= 0) {
			return 0;
		}
		if (d.getIntrinsicHeight() <= 0) {
			return d.getIntrinsicWidth();
		}
		return (int) ((long) d.getIntrinsicWidth() * height / d.getIntrinsicHeight());
	}

	private static int intrinsicHeight(Drawable d) {
		return (d == null) ? 0 : Math.max(0, d.getIntrinsicHeight());
	}
}
