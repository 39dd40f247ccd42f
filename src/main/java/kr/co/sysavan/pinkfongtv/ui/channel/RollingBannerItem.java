/*
 * Row item for a rolling banner: it keeps the tab name and section and hands both to the
 * RollingBannerLayout that ChannelAdapter created for TYPE_ROLLING_BANNER.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class RollingBannerItem implements RowItem {
    private String tabName;
    private RealmVideo section;

    public RollingBannerItem(String tabName, RealmVideo data) {
        setData(data);
        this.tabName = tabName;
    }

    @Override
    public void setData(Object data) {
        this.section = (RealmVideo)data;
    }

    @Override
    public int getType() {
        return ChannelAdapter.TYPE_ROLLING_BANNER;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds only because ChannelAdapter builds a RollingBannerLayout for this item's
        // type.
        RollingBannerLayout layout = (RollingBannerLayout)holder.itemView;
        layout.bind(tabName, section);
    }

    @Override
    public int getHeight() {
        // 460 units scaled and truncated, e.g. 690 px at 1.5.
        return (int) (460 * AppConfig.screenScale);
    }
}
