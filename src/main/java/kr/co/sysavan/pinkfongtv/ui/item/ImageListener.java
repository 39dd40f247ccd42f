/*
 * Listener attached to every ItemView image load, and it holds its owning view. Both callbacks are
 * empty, so loading and failure images come only from the display options.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import android.graphics.Bitmap;
import android.view.View;

class ImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final ItemView owner;

	ImageListener(final ItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

}
