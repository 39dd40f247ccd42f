/*
 * Row item for one channel: it wraps a RealmVideo, asks for the channel view type, and on bind
 * hands the video to the ChannelRowContainer that ChannelAdapter created for that type.
 */
package kr.co.sysavan.pinkfongtv.ui.channel2;

import androidx.recyclerview.widget.RecyclerView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class ChannelItem implements RowItem {
	private RealmVideo channel;

	public ChannelItem(RealmVideo channel) {
		setData(channel);
	}

	@Override
	public void setData(Object data) {
		channel = (RealmVideo) data;
	}

	@Override
	public int getType() {
		return ChannelAdapter.VIEW_TYPE_CHANNEL;
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder) {
		((ChannelRowContainer) holder.itemView).setChannels(channel);
	}

	@Override
	public int getHeight() {
		// The reported height is 192 design units scaled, for example 96 pixels at screenScale
		// 0.5.
		return (int) (AppConfig.screenScale * 192);
	}
}
