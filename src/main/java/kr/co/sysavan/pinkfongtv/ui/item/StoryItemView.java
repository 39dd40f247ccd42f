/*
 * Story tile without a title: a 410x500 image with the story loading drawable. Loading and
 * overlays are left entirely to the base ItemView.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import android.content.Context;
import android.view.LayoutInflater;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class StoryItemView extends ItemView {

	public StoryItemView(Context context) {
		super(context);

		initDisplayOptions(R.drawable.loading_story);

		LayoutInflater.from(context).inflate(R.layout.content_item_view_for_story_wo_title, this, true);
		this.imageSuffix = "-resize-410x500x256.png";
	}

	@Override
	public void loadImage(int trackIndex) {
		super.loadImage(trackIndex);
	}
}
