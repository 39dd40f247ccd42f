/*
 * Lays out one row of item tiles across a fixed width of 1568 scaled units and spaces them evenly.
 * It then starts each tile's image load with that item's primary image index.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import android.content.Context;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;

public class RowLayout extends RelativeLayout {

	private final int width;

	public RowLayout(Context context) {
		super(context);
		width = (int) (1568 * AppConfig.screenScale);
	}

	public void populate(RealmCategory list, int startIndex, int count, int gapCount, String baseUrl) {
		removeAllViews();

		// 인덱스
		int lastIndex = -1;

		int w = 0;
		for (int i = 0; i < count; i++) {
			lastIndex = startIndex + i;
			ItemView view = ItemViewFactory.create(getContext(), ItemViewFactory.getItemType(list, lastIndex));
			view.setItem(baseUrl, list, lastIndex);
			AppUtils.scaleView(AppConfig.screenScale, view, true);
			w += view.getChildAt(0).getLayoutParams().width;

			addView(view);
		}

		// count must be positive, or this divides by zero. Spacing uses the average tile width,
		// and gapCount slots rather than count.
		int average_w = w / count;

		// For example, at scale 1 with four 343-wide tiles and gapCount 4: w=1372 and
		// sideMargin=(1568-1372)/5=39, so the left margins are 39, 421, 803 and 1185.
		int sideMargin = (width - average_w * gapCount) / (gapCount + 1);

		for (int i = 0; i < this.getChildCount(); i++) {
			ItemView view = (ItemView) this.getChildAt(i);
			int marginLeft;
			if (i == 0) {
				marginLeft = sideMargin;
			} else {
				// Each tile sits one margin plus one average width to the right of the previous
				// one. The i == 0 case gives the same value as this formula.
				marginLeft = sideMargin + ((sideMargin + average_w) * i);
			}

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			params.leftMargin = marginLeft;

			view.loadImage(ItemViewFactory.findPrimaryIndex(list, startIndex + i));
		}
	}

}
