package kr.co.sysavan.pinkfongtv.ui.channel2;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.f.d;

/**
 * Listener passed to the image loader; a completed load does nothing more.
 */
class ChannelImageListener extends d {
	final ChannelRowView row;

	ChannelImageListener(ChannelRowView row) {
		this.row = row;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}
}
