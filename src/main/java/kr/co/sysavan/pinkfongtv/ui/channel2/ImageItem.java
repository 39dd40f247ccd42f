package kr.co.sysavan.pinkfongtv.ui.channel2;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class ImageItem implements RowItem {
	private int drawableId;

	public ImageItem(int drawableId) {
		setData(drawableId);
	}

	@Override
	public void setData(Object data) {
		// The Object is unboxed as an Integer, so any other type throws ClassCastException.
		this.drawableId = (Integer) data;
	}

	@Override
	public int getType() {
		return ChannelAdapter.VIEW_TYPE_BANNER;
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder) {
		ImageLoader.getInstance().displayImage("drawable://" + drawableId, (ImageView) holder.itemView);
	}

	@Override
	public int getHeight() {
		return (int) (AppConfig.screenScale * 192);
	}
}
