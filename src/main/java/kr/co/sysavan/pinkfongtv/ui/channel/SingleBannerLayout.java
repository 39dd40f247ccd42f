/*
 * Static banner row: bind shows an image built from the first tag and sets a click handler that
 * opens that tag's link. It also writes the section's headline in the bold app font.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.TeacherModeManager;
import kr.co.sysavan.pinkfongtv.model.RealmTag;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class SingleBannerLayout extends BannerLayout {

    public SingleBannerLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.content_channel_banner_view, this, true);
        AppUtils.scaleView(AppConfig.screenScale, this, true);
    }

    @Override
    public void bind(String tabName, RealmVideo section) {
        ImageView channelBannerBackground = (ImageView)findViewById(R.id.iv_channel_banner_bg);
        String imageUrl = ((RealmTag) section.getTags().first()).getColor() + "-fill-1568x460x256.png";

        if (TeacherModeManager.getInstance().isTeacherModeActivated()) {
            File cache = TeacherModeManager.getPredownloadFile(imageUrl);
            if (cache.exists()) {
                imageUrl = "file://" + cache.getAbsolutePath();
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, channelBannerBackground);

        // A new listener is set on each bind so a recycled view opens the link of the section it
        // now shows.
        channelBannerBackground.setOnClickListener(new BannerClickListener(this, section, tabName));

        TextView headLine = (TextView)findViewById(R.id.tv_channel_banner_headline);
        headLine.setTypeface(AppConfig.fontBold);
        headLine.setText(section.getUrl());

        // The thumb URL value is read as a colour string, and one that Color.parseColor cannot
        // parse throws IllegalArgumentException.
        if (!TextUtils.isEmpty(section.getThumbUrl())) {
            headLine.setTextColor(Color.parseColor(section.getThumbUrl()));
        }
    }
}
