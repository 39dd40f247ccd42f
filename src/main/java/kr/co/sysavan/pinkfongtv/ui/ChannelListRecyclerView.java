/*
 * Vertical channel list for one tab, with dividers and no item animations or overscroll effect.
 * setChannels rebuilds the adapter with one item per channel plus a trailing image item.
 * setSelectedPosition highlights a single row by adapter position.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.realm.RealmResults;

import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.channel2.ChannelAdapter;
import kr.co.sysavan.pinkfongtv.ui.channel2.ChannelItem;
import kr.co.sysavan.pinkfongtv.ui.channel2.ImageItem;
import kr.co.sysavan.pinkfongtv.ui.channel2.ListDividerDecoration;
import kr.co.sysavan.pinkfongtv.ui.channel2.OnItemClickListener;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class ChannelListRecyclerView extends RecyclerView {

    private final ChannelAdapter adapter = new ChannelAdapter();

    public ChannelListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null animator turns off item animations, so selection changes and full refreshes
        // redraw without animating.
        setItemAnimator(null);

        setAdapter(adapter);
        setOverScrollMode(OVER_SCROLL_NEVER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);

        addItemDecoration(new ListDividerDecoration(context));
    }

    public void setChannels(RealmResults<RealmVideo> channels) {
        ImageLoader.getInstance().clearMemoryCache();

        adapter.clearItems();

        // Channel items take positions 0 to n-1, matching the channel indices callers use, and the
        // image item sits after them at position n.
        for (RealmVideo channel : channels) {
            adapter.addItem(new ChannelItem(channel));
        }
        adapter.addItem(new ImageItem(R.drawable.category_update));
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        if (adapter != null) {
            adapter.setOnItemClickListener(l);
        }
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The position is an adapter position, which for channel rows equals the index in the list
     * passed to setChannels.
     */
    public void setSelectedPosition(int position) {
        if (adapter != null) {
            adapter.selectSingle(position);
        }
    }
}
