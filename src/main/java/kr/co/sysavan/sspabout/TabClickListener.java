/*
 * Handles clicks on any of the eight bottom-bar tab buttons in AboutActivity. It clears the
 * selection on the four buttons in the visible bar and selects the clicked view. It then stores
 * the clicked id in selectedTabId so refreshLayout can restore it after rotation, loads the URL
 * field that matches the id, swaps the title image, and logs an event tag through WebLogger.
 */
package kr.co.sysavan.sspabout;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import kr.co.sysavan.sspatcher.WebLogger;

class TabClickListener implements View.OnClickListener {
    final AboutActivity activity;

    TabClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView web = (WebView)activity.findViewById(ViewIds.about_web);
        ImageView titleImageView = (ImageView)activity.findViewById(ViewIds.about_title);

        // 일단 모든 버튼들을 언셀렉트 상태로 만든다
        activity.findBottomLayoutView(ViewIds.about_btn_smartbooks).setSelected(false);
        activity.findBottomLayoutView(ViewIds.about_btn_notice).setSelected(false);
        activity.findBottomLayoutView(ViewIds.about_btn_staff).setSelected(false);
        activity.findBottomLayoutView(ViewIds.about_btn_ssbooks).setSelected(false);

        // 그런다음 선택된 버튼만 셀렉트한다
        v.setSelected(true);

        // Without this, the next refreshLayout would re-highlight the previously stored tab.
        activity.selectedTabId = v.getId();

        String tag = "";

        // The smartbooks button loads recommendUrl and logs "ab_recommend", so the button id and
        // the URL field have different names.
        if (v.getId() == ViewIds.about_btn_smartbooks) {
            web.loadUrl(activity.recommendUrl);
            titleImageView.setImageResource(DrawableIds.about_title_smartbooks);
            tag = "ab_recommend";
        }
        else if (v.getId() == ViewIds.about_btn_notice) {
            web.loadUrl(activity.noticeUrl);
            titleImageView.setImageResource(DrawableIds.about_title_notice);
            tag = "ab_notice";
        }
        else if (v.getId() == ViewIds.about_btn_staff) {
            web.loadUrl(activity.staffUrl);
            titleImageView.setImageResource(DrawableIds.about_title_staff);
            tag = "ab_staff";
        }
        else if (v.getId() == ViewIds.about_btn_ssbooks) {
            web.loadUrl(activity.ssbooksUrl);
            titleImageView.setImageResource(DrawableIds.about_title_ssbooks);
            tag = "ab_ssbooks";
        }
        // The event is logged once per click, after the page load has been started.
        WebLogger.getInstance().logEvent(tag);
    }
}
