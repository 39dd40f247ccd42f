package kr.co.sysavan.pinkfongtv.ui.channel;

import android.support.v7.widget.ew;
import android.widget.ImageView;

import com.d.a.b.g_2;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class ImageItem implements RowItem {
    private int resId;

    public ImageItem(int data) {
        setData(data);
    }

    @Override
    public void setData(Object data) {
        this.resId = (Integer)data;
    }

    @Override
    public int getType() {
        return ChannelAdapter.TYPE_IMAGE;
    }

    @Override
    public void bindViewHolder(ew holder) {
        g_2.a().a("drawable://" + resId, (ImageView)holder.a);
    }

    @Override
    public int getHeight() {
        // Matches the 870 base height set in ImageHolder.
        return (int)(870 * AppConfig.screenScale);
    }
}
