package kr.co.sysavan.pinkfongtv.ui.channel2;

import android.content.Context;
import android.widget.RelativeLayout;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;

/**
 * Holder view for a channel row; it builds its inner row view anew on every bind.
 */
public class ChannelRowContainer extends RelativeLayout {

	public ChannelRowContainer(Context context) {
		super(context);
	}

	public void setChannels(RealmVideo channel) {
		// The inner row view is built anew on each bind; the previous one is removed first, so a
		// recycled container holds one row.
		removeAllViews();
		ChannelRowView c = new ChannelRowView(getContext());
		c.setChannels(channel);
		AppUtils.scaleView(AppConfig.screenScale, c, true);
		addView(c);
		// Binding happens after scaling and adding the view, once its views have been looked up in
		// setChannels.
		c.bindChannel();
	}
}
