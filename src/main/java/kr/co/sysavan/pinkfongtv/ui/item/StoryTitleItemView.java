/*
 * Story tile with a title line, used for book items in the Korea region. It loads the 410x500
 * image the same way StoryItemView does, then sets the title text from the bound item.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class StoryTitleItemView extends ItemView {

	private final TextView titleView;

	public StoryTitleItemView(Context context) {
		super(context);

		initDisplayOptions(R.drawable.loading_story);

		LayoutInflater.from(context).inflate(R.layout.content_item_view_for_story_w_title, this, true);

		this.titleView = (TextView) findViewById(R.id.tv_item_title);
		this.imageSuffix = "-resize-410x500x256.png";

	}

	@Override
	public void loadImage(int trackIndex) {
		super.loadImage(trackIndex);

		// The title comes from the item at position and is set after the base image load has
		// started.
		if (this.list.getItems() != null ) {
			this.titleView.setText(((RealmMedia) this.list.getItems().get(this.position)).getTitle());
		}
	}

}
