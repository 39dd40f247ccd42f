/*
 * Builds one channel row. The constructor inflates the row layout into this view and prepares the
 * image options. setChannels stores the video and looks up the child views, then bindChannel fills
 * in the icon, name and badge. ChannelRowContainer calls these in that order on a fresh instance
 * for each bind. Calling bindChannel before setChannels would leave the view fields null.
 */
package kr.co.sysavan.pinkfongtv.ui.channel2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.TeacherModeManager;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class ChannelRowView extends RelativeLayout {
	private RealmVideo channel;
	private DisplayImageOptions imageOptions;
	
	private ImageView iconView = null;
	private ImageView bestBadgeView = null;
	private ImageView newBadgeView = null;
	private TextView nameView = null;

	public ChannelRowView(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.content_channel_view, this, true);
		initImageOptions();
		// This is a selector background. ViewGroup passes setSelected down to its children, so the
		// adapter's selected flag on the container reaches this row.
		setBackgroundResource(R.drawable.selector_channel_row_bg);
	}

	public void setChannels(RealmVideo channel) {
		this.channel = channel;

		iconView = (ImageView) findViewById(R.id.iv_channel_icon);
		bestBadgeView = (ImageView) findViewById(R.id.iv_channel_deco_best);
		newBadgeView = (ImageView) findViewById(R.id.iv_channel_deco_new);
		nameView = (TextView) findViewById(R.id.tv_channel_name);
		nameView.setTypeface(AppConfig.fontBold);
	}

	public void bindChannel() {
		if (channel != null) {
			// The icon URL is the detail's region code plus a fixed suffix, so a code X becomes
			// X-resize-150x150x256.png.
			String url = channel.getDetail().getRegionCode() + "-resize-150x150x256.png";

			final TeacherModeManager tm = TeacherModeManager.getInstance();
			if (tm.isTeacherModeActivated()) {
				File cacheFile = TeacherModeManager.getPredownloadFile(url);
				if (cacheFile.exists()) {
					url = "file://" + cacheFile.getAbsolutePath();
				}
			}
			ImageLoader.getInstance().displayImage(url, iconView, imageOptions, new ChannelImageListener(this));

			nameView.setText(channel.getAuthor());
			// The video's title is used as the badge text.
			setChannelBadge(channel.getTitle());
		}
	}

	private void setChannelBadge(String badge) {
		// Matching ignores case: BEST shows only the best badge and new shows only the new badge,
		// while any other text hides both. An empty or null title leaves both at their layout
		// state.
		if (!TextUtils.isEmpty(badge)) {
			bestBadgeView.setVisibility(badge.equalsIgnoreCase("best") ? View.VISIBLE : View.GONE);
			newBadgeView.setVisibility(badge.equalsIgnoreCase("new") ? View.VISIBLE : View.GONE);
		}
	}

	private void initImageOptions() {
		// Loading and failure both show the same placeholder. The view is reset before each load,
		// results are cached in memory and on disk, and RGB_565 decodes at two bytes per pixel
		// without alpha.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_icon).showImageOnFail(R.drawable.loading_icon).resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
