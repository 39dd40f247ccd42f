/*
 * Vertical list that shows one video's bundles: an optional banner, then a header and rows of
 * thumbnails for each category, then an optional subtitle text. setBundles rebuilds the adapter
 * from scratch on each call. It splits each category's items into fixed-width rows, three items
 * wide, or four when the first item's primary image has the URL "song".
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.realm.RealmList;

import java.util.List;

import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.model.RealmSubtitle;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.channel.ChannelAdapter;
import kr.co.sysavan.pinkfongtv.ui.channel.HeaderItem;
import kr.co.sysavan.pinkfongtv.ui.channel.RollingBannerItem;
import kr.co.sysavan.pinkfongtv.ui.channel.SingleBannerItem;
import kr.co.sysavan.pinkfongtv.ui.channel.TextItem;
import kr.co.sysavan.pinkfongtv.ui.item.ItemViewFactory;
import kr.co.sysavan.pinkfongtv.ui.item.ContentRowItem;

public class BundleListRecyclerView extends RecyclerView {

    private final ChannelAdapter adapter = new ChannelAdapter();

    public BundleListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    public void setBundles(String tab, RealmVideo video, RealmList<RealmCategory> categories) {
        // The image memory cache is cleared before the list is rebuilt.
        ImageLoader.getInstance().clearMemoryCache();

        adapter.clear();

        // No tags gives no banner, one tag gives a single banner, and two or more give a rolling
        // banner.
        if (video.getTags().size() == 1) {
            adapter.addItem(new SingleBannerItem(tab, video));
        } else if (video.getTags().size() >= 2) {
            adapter.addItem(new RollingBannerItem(tab, video));
        }

        // Categories are added from last to first, so the list shows them in reverse of the given
        // order.
        for (int i = categories.size() - 1; i >= 0; i--) {
            adapter.addItem(new HeaderItem(categories.get(i).getTitle()));

            // The header is still added when a category has no items or its first item has no
            // images; only its rows are skipped.
            if (categories.get(i).getItems().size() == 0 || categories.get(i).getItems().first().getImages().size() == 0) {
                continue;
            }

            int type = getBundleType(categories.get(i));

            addBundleItems(adapter, categories.get(i), type, tab);

        }

        if (!TextUtils.isEmpty(video.getSubtitle())) {
            adapter.addItem(new TextItem(video.getSubtitle()));
        }

        adapter.notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Splits the category's items into rows of itemCount, and only the row that reaches the end
     * gets a different count. With 10 items and itemCount 3, loopCount is ceil(10/3) = 4 and rows
     * start at 0, 3, 6 and 9. The row at 9 gets lastItemCount = |9 - 9| + 1 = 1, and the others
     * keep 3.
     */
    private void addBundleItems(ChannelAdapter adapter, RealmCategory category, int itemCount, String tab) {
        List<RealmMedia> videos = category.getItems();
        int loopCount = (int) Math.ceil((double) videos.size() / itemCount);
        int lastItemCount = itemCount;

        for (int i = 0; i < loopCount; i++) {
            int startPosition = i * itemCount;
            // True only for the row whose last slot reaches or passes the final index; with 9
            // items and 3 per row, the row at 6 gives 8 >= 8 and keeps a count of 3.
            if (startPosition + itemCount - 1 >= videos.size() - 1) {
                lastItemCount = Math.abs((videos.size() - 1) - startPosition) + 1;
            }
            adapter.addItem(new ContentRowItem(category, startPosition, lastItemCount, itemCount, tab));
        }
    }

    /**
     * Returns the row width: 4 when the URL of the first item's image at the primary index equals
     * "song" ignoring case, else 3. Any exception, such as a missing item or index, falls back to
     * 3.
     */
    private int getBundleType(RealmCategory bundle) {

        int itemCount = 3;

        try {
            int index = ItemViewFactory.findPrimaryIndex(bundle, 0);
            RealmSubtitle track = bundle.getItems().first().getImages().get(index);
            String videoType = track.getUrl();
            if (!TextUtils.isEmpty(videoType) && videoType.equalsIgnoreCase("song")) {
                itemCount = 4;
            }

        } catch (Exception ignored) {

        }

        return itemCount;
    }
}
