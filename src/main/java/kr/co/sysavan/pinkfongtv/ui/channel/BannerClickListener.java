/*
 * Opens the link stored on a single banner's first tag when the banner is tapped. A value starting
 * with "http" in any letter case opens in the in-app web view and is reported to analytics with
 * the tab name and section author. Any other non-empty value is handed to AppUtils.openUrl.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.text.TextUtils;
import android.view.View;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.model.RealmTag;
import kr.co.sysavan.pinkfongtv.model.RealmVideo;

class BannerClickListener implements View.OnClickListener {
    final SingleBannerLayout layout;
    final RealmVideo section;
    final String tabName;

    BannerClickListener(SingleBannerLayout layout, RealmVideo section, String tabName) {
        this.layout = layout;
        this.section = section;
        this.tabName = tabName;
    }

    @Override
    public void onClick(View view) {
        // The first tag's icon value is the click target, so the section needs at least one tag.
        String url = ((RealmTag) section.getTags().first()).getIcon();
        if (!TextUtils.isEmpty(url)) {
            // 웹페이지 오픈
            if (url.toLowerCase().startsWith("http")) {
                AppUtils.openWebViewActivity(view.getContext(), "", url);
                AnalyticsHelper.getInstance().sendBannerClickEvent(
                        tabName, section.getAuthor(), url
                );
            } else {
                AppUtils.openUrl(view.getContext(), url, "");
            }
        }
    }
}
