/*
 * Shows a channel page as a RecyclerView of mixed rows, kept as an ordered list of RowItem
 * objects. getItemViewType asks each item for its TYPE_ constant, and onCreateViewHolder builds
 * the matching view and holder for that constant. onBindViewHolder then lets the item fill the
 * holder's view itself. Banner rows use PlaceholderHolder because their layouts bind themselves,
 * while the title, text, image and spacer holders only style a plain view.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.ui.item.RowLayout;
import kr.co.sysavan.pinkfongtv.ui.tab.RealmListAdapter;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class ChannelAdapter extends RealmListAdapter<RealmMedia> {
    /**
     * The RowItem classes return these six values from getType, so they must stay in step with the
     * switch in onCreateViewHolder.
     */
    public static final int TYPE_ROLLING_BANNER = 0;
    public static final int TYPE_SINGLE_BANNER = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_SPACER = 3;
    public static final int TYPE_TEXT = 4;
    public static final int TYPE_IMAGE = 5;

    /**
     * Display order is insertion order. addItem and clear do not notify the RecyclerView, so the
     * caller has to signal the change after editing.
     */
    private final List<RowItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder page = null;
        switch (viewType) {
            case TYPE_ROLLING_BANNER:
                page = new PlaceholderHolder(this, new RollingBannerLayout(parent.getContext()));
                break;
            case TYPE_SINGLE_BANNER:
                page = new PlaceholderHolder(this, new SingleBannerLayout(parent.getContext()));
                break;
            case TYPE_TITLE:
                page = new TitleHolder(this, new TextView(parent.getContext()));
                break;
            case TYPE_TEXT:
                page = new TextHolder(this, new TextView(parent.getContext()));
                break;
            case TYPE_IMAGE:
                page = new ImageHolder(this, new ImageView(parent.getContext()));
                break;
            case TYPE_SPACER:
                page = new SpacerHolder(this, new RowLayout(parent.getContext()));
                break;
        }
        return page;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder here was made for this item's type, so the item can cast holder.itemView to its own
        // view class.
        RowItem rowItem = items.get(position);
        rowItem.bindViewHolder(holder);
    }

    public void addItem(RowItem item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Returns the height the item computes from AppConfig.screenScale, not a measured view height.
     */
    public int getItemHeight(int position) {
        return items.get(position).getHeight();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RowItem rowItem = items.get(position);
        return rowItem.getType();
    }
}
