/*
 * Feeds a RecyclerView from a list of RowItem objects. Each item picks its view type, binds its
 * own holder and reports its height, so the adapter only creates holders by type and delegates to
 * the item. Selection is kept apart as a sparse set of positions. ChannelViewHolder calls
 * selectSingle on click, and every bind copies the selected flag onto the item view, which drives
 * the row's selector background.
 */
package kr.co.sysavan.pinkfongtv.ui.channel2;

import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.tab.RealmListAdapter;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class ChannelAdapter extends RealmListAdapter<RealmVideo> {
	public static final int VIEW_TYPE_CHANNEL = 0;
	public static final int VIEW_TYPE_BANNER = 1;

	/**
	 * Rows in display order. addItem and clearItems change this list without notifying the
	 * RecyclerView, so the caller must trigger a refresh.
	 */
	private final List<RowItem> items = new ArrayList<RowItem>();
	/**
	 * Selected adapter positions. Only true values are stored and deselection removes the key, so
	 * size() equals the selection count.
	 */
	private SparseBooleanArray selectedPositions = new SparseBooleanArray();

	OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final RecyclerView.ViewHolder holder;
		// Banner types get a bare ImageView and channel types a ChannelRowContainer, matching the
		// casts in ImageItem and ChannelItem bindViewHolder.
		switch (viewType) {
		case VIEW_TYPE_BANNER:
			holder = new BannerViewHolder(this, new ImageView(parent.getContext()));
			break;
		case VIEW_TYPE_CHANNEL:
			holder = new ChannelViewHolder(this, new ChannelRowContainer(parent.getContext()));
			break;
		default:
			holder = null;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		items.get(position).bindViewHolder(holder);
		// Applied on every bind, so a recycled view never keeps the selection of the position it
		// showed before.
		holder.itemView.setSelected(selectedPositions.get(position, false));
	}

	public void addItem(RowItem item) {
		items.add(item);
	}

	public void clearItems() {
		items.clear();
	}

	public int getItemHeight(int position) {
		return items.get(position).getHeight();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	public void selectSingle(int pos) {
		// Selecting the row that is already selected does nothing, not even a redraw.
		if (selectedPositions.get(pos, false)) return;
		// With {3} selected, selectSingle(5) removes 3 and refreshes only rows 3 and 5. With zero
		// or several positions, such as {1,4} from toggleSelection, it falls back to a full clear
		// and redraw.
		if (selectedPositions.size() == 1) {
			int previous = selectedPositions.keyAt(0);
			selectedPositions.delete(previous);
			notifyItemChanged(previous);
		} else {
			clearSelection();
		}
		selectedPositions.put(pos, true);
		notifyItemChanged(pos);
	}

	public void toggleSelection(int pos) {
		if (selectedPositions.get(pos, false)) {
			selectedPositions.delete(pos);
		} else {
			selectedPositions.put(pos, true);
		}
		notifyItemChanged(pos);
	}

	public void clearSelection() {
		selectedPositions.clear();
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return selectedPositions.size();
	}

	/**
	 * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order.
	 */
	public List<Integer> getSelectedPositions() {
		final List<Integer> positions = new ArrayList<Integer>(selectedPositions.size());
		for (int i = 0; i < selectedPositions.size(); i++) {
			positions.add(selectedPositions.keyAt(i));
		}
		return positions;
	}
}
