/*
 * Prepares an image row: the ImageView stretches its bitmap to fill a fixed 1568 by 870 box with
 * an 80 top margin, and AppUtils.scaleView then applies AppConfig.screenScale to it.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;

class ImageHolder extends RecyclerView.ViewHolder {
    final ChannelAdapter adapter;

    public ImageHolder(ChannelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ImageView imageView = (ImageView)view;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // ImageItem.getHeight reports 870 times the same scale, matching this box.
        ViewGroup.MarginLayoutParams params =
                new ViewGroup.MarginLayoutParams(1568, 870);
        params.topMargin = 80;
        imageView.setLayoutParams(params);

        AppUtils.scaleView(AppConfig.screenScale, imageView, true);
    }

}
