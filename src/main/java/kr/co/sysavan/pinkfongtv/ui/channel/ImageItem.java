package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class ImageItem implements RowItem {
    private int resId;

    public ImageItem(int data) {
        setData(data);
    }

    @Override
    public void setData(Object data) {
        // The value must be an Integer, and unboxing a null throws NullPointerException.
        this.resId = (Integer)data;
    }

    @Override
    public int getType() {
        return ChannelAdapter.TYPE_IMAGE;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, (ImageView)holder.itemView);
    }

    @Override
    public int getHeight() {
        // Same 870 height as ImageHolder's box, scaled, e.g. 435 px at 0.5.
        return (int)(870 * AppConfig.screenScale);
    }
}
