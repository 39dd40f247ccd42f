/*
 * Holder for banner rows: its view must be an ImageView, drawn centred without scaling, in a box
 * 480 by 255 design units times AppConfig.screenScale.
 */
package kr.co.sysavan.pinkfongtv.ui.channel2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv.AppConfig;

class BannerViewHolder extends RecyclerView.ViewHolder {
	final ChannelAdapter adapter;

	public BannerViewHolder(ChannelAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
		// At screenScale 0.5 this gives 240 by 127 pixels, because the int cast drops the .5.
		view.setLayoutParams(new RelativeLayout.LayoutParams((int) (480 * AppConfig.screenScale), (int) (255 * AppConfig.screenScale)));
	}
}
