/*
 * Draws a divider drawable under every visible child of the RecyclerView, spanning the list's
 * width inside its left and right padding.
 */
package kr.co.sysavan.pinkfongtv.ui.channel2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
	private final Drawable divider;

	public ListDividerDecoration(Context context) {
		divider = ContextCompat.getDrawable(context, R.drawable.category_line);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// A child with bottom 300, bottom margin 0 and a divider of intrinsic height 2 gets a
			// band from 300 to 302.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
