/*
 * Fallback for the jump popup's OK image: when loading the local file fails with an I/O error, it
 * loads channel.url into the same view. Other failure types are left as they are.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RetryImageListener extends SimpleImageLoadingListener {
	final JumpDialog dialog;

	RetryImageListener(JumpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (failReason.getType() == FailReason.FailType.IO_ERROR) {
			// dialog.channel is non-null here, because JumpDialog attaches this listener only when
			// a channel exists.
			ImageLoader.getInstance().displayImage(dialog.channel.url, ((ImageView) view));
		}
	}
}
