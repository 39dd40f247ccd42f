/*
 * Shows a general item as a 458x340 filled image with a number line and a title line, both in the
 * bold app font. ItemView first loads the image and sets the overlays. loadImage then fills the
 * two text lines according to the item's episode type, matched without regard to case.
 */
package kr.co.sysavan.pinkfongtv.ui.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class GeneralItemView extends ItemView {

	private TextView numberView = null;
	private TextView titleView = null;

	public GeneralItemView(Context context) {
		super(context);

		initDisplayOptions(R.drawable.loading_item);

		LayoutInflater.from(context).inflate(R.layout.content_item_view_for_general, this, true);

		this.numberView = (TextView) findViewById(R.id.tv_item_no);
		this.titleView = (TextView) findViewById(R.id.tv_item_title);

		this.numberView.setTypeface(AppConfig.fontBold);
		this.titleView.setTypeface(AppConfig.fontBold);

		// Appended to the image label to form the URL requested in ItemView.loadImage.
		this.imageSuffix = "-fill-458x340x256r10.png";
	}

	@Override
	public void loadImage(int trackIndex) {
		super.loadImage(trackIndex);

		// If the episode type is null or empty, both text lines stay as inflated.
		if (!TextUtils.isEmpty(((RealmMedia) list.getItems().get(position)).getEpisodeType())) {
			if (((RealmMedia) list.getItems().get(position)).getEpisodeType().equalsIgnoreCase("main")) {
				// A null episode number becomes an empty string, so the line is just the two
				// resource strings joined.
				String titleCur = ((RealmMedia) list.getItems().get(position)).getEpisodeNumber() == null ? "" : ((RealmMedia) list.getItems().get(position)).getEpisodeNumber();
				// The three parts are joined in order with no separators, for example prefix +
				// "12" + suffix.
				String titleKr = String.format("%s%s%s", getResources().getString(R.string.item_episode_en), titleCur, getResources().getString(R.string.item_episode_ko));

				numberView.setText(titleKr);
				titleView.setText(((RealmMedia) list.getItems().get(position)).getTitle());
			} else if (((RealmMedia) list.getItems().get(position)).getEpisodeType().equalsIgnoreCase("trailer")) {
				numberView.setText(getResources().getString(R.string.item_trailer));
				// Trailers show only the trailer label, with an empty title.
				titleView.setText("");
			} else if (((RealmMedia) list.getItems().get(position)).getEpisodeType().equalsIgnoreCase("theme")) {
				numberView.setText(getResources().getString(R.string.item_theme_song));
				titleView.setText(((RealmMedia) list.getItems().get(position)).getTitle());
			} else if (((RealmMedia) list.getItems().get(position)).getEpisodeType().equalsIgnoreCase("extra")) {
				numberView.setText(getResources().getString(R.string.item_extra));
				titleView.setText(((RealmMedia) list.getItems().get(position)).getTitle());
			} else {
				// Any other episode type clears the title but leaves the number line as it was.
				titleView.setText("");
			}
		}
	}

}
