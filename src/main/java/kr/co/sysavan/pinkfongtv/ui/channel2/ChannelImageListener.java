/*
 * Listener passed with each channel icon load in ChannelRowView; it holds the row that started the
 * load and adds no work when loading completes.
 */
package kr.co.sysavan.pinkfongtv.ui.channel2;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ChannelImageListener extends SimpleImageLoadingListener {
	final ChannelRowView row;

	ChannelImageListener(ChannelRowView row) {
		this.row = row;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
