/*
 * Square 343x343 song tile with its own loading drawable and layout. Image loading is entirely the
 * base ItemView behaviour, because the override only delegates.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import android.content.Context;
import android.view.LayoutInflater;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class SongItemView extends ItemView {

	public SongItemView(Context context) {
		super(context);

		initDisplayOptions(R.drawable.loading_song);

		LayoutInflater.from(context).inflate(R.layout.content_item_view_for_song, this, true);

		this.imageSuffix = "-resize-343x343x256.png";
	}

	@Override
	public void loadImage(int trackIndex) {
		super.loadImage(trackIndex);
	}
}
