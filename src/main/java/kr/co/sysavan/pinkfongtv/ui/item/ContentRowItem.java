/*
 * Describes one recycler row that shows count items of a category, starting at startIndex, and
 * hands them to a RowLayout when bound. The row's height comes from the display type of its first
 * item, scaled to the screen.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import androidx.recyclerview.widget.RecyclerView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;

public class ContentRowItem implements kr.co.sysavan.pinkfongtv.ui.tab.RowItem {

	private RealmCategory list;
	private int startIndex = -1;
	private int count = -1;
	private int gapCount = -1;
	private final String baseUrl;

	public ContentRowItem(RealmCategory list, int startIndex, int count, int gapCount, String baseUrl) {
		setData(list);
		this.startIndex = startIndex;
		this.count = count;
		this.gapCount = gapCount;
		this.baseUrl = baseUrl;
	}

	@Override
	public void setData(Object data) {
		this.list = (RealmCategory) data;
	}

	@Override
	public int getType() {
		// Row type id 3. The bound holder's itemView must be a RowLayout, because bindViewHolder
		// casts it to one.
		return 3;
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder vh) {
		RowLayout l = (RowLayout) vh.itemView;
		l.populate(this.list, startIndex, count, gapCount, baseUrl);
	}

	@Override
	public int getHeight() {
		// Only the item at startIndex decides the height. Stories, TYPE_GENERAL_FALLBACK and
		// TYPE_UNUSED keep 502. For example, a song row at screenScale 1.5 gives (int)(345 * 1.5)
		// = 517.
		int baseH = 502;
		switch (ItemViewFactory.getItemType(this.list, this.startIndex)) {
			case ItemViewFactory.TYPE_SONG:
				baseH = 345;
				break;
			case ItemViewFactory.TYPE_STORY:
			case ItemViewFactory.TYPE_STORY_TITLE:
				baseH = 502;
				break;
			case ItemViewFactory.TYPE_GENERAL:
				baseH = 342;
				break;
		}
		return (int) ((baseH) * AppConfig.screenScale);
	}

}
