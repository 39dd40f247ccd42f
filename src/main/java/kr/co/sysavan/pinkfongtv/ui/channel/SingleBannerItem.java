/*
 * Row item for a single banner: it keeps the tab name and section and hands both to the
 * SingleBannerLayout that ChannelAdapter created for TYPE_SINGLE_BANNER.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class SingleBannerItem implements RowItem {
    private String tabName;
    private RealmVideo section;

    public SingleBannerItem(String tabName, RealmVideo data) {
        setData(data);
        this.tabName = tabName;
    }

    @Override
    public void setData(Object data) {
        section = (RealmVideo)data;
    }

    @Override
    public int getType() {
        return ChannelAdapter.TYPE_SINGLE_BANNER;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast depends on ChannelAdapter building a SingleBannerLayout for this type.
        SingleBannerLayout layout = (SingleBannerLayout)holder.itemView;
        layout.bind(tabName, section);
    }

    @Override
    public int getHeight() {
        // 460 units scaled like the rolling banner, e.g. 230 px at 0.5.
        return (int) (460 * AppConfig.screenScale);
    }
}
