package kr.co.sysavan.pinkfongtv.ui.item;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Load callbacks for an ItemView; success and failure are both ignored.
 */
class ImageListener extends com.d.a.b.f.d {

	final ItemView owner;

	ImageListener(final ItemView owner) {
		this.owner = owner;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void a(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
	}

}
