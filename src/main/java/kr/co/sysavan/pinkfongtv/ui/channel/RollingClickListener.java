/*
 * Handles a tap on one rolling banner page. At click time it reads that page's tag from the
 * adapter's section and opens the tag's icon value as a link. Values starting with "http" open in
 * the in-app web view with an analytics event; any other value goes to AppUtils.openUrl.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.text.TextUtils;
import android.view.View;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.model.RealmTag;

class RollingClickListener implements View.OnClickListener {
    final RollingPagerAdapter adapter;
    /**
     * Index into the tag list, already reduced modulo the tag count, not the pager position.
     */
    final int position;

    RollingClickListener(RollingPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.section != null) {
            String url = ((RealmTag) adapter.section.getTags().get(position)).getIcon();
            if (!TextUtils.isEmpty(url)) {
                // 웹페이지 오픈
                if (url.toLowerCase().startsWith("http")) {
                    AppUtils.openWebViewActivity(view.getContext(), "", url);
                    AnalyticsHelper.getInstance().sendBannerClickEvent(
                            adapter.tabName, adapter.section.getAuthor(), url);
                } else {
                    AppUtils.openUrl(view.getContext(), url, "");
                }
            }
        }
    }
}
