/*
 * Handles taps on the parent page's six link icons with one shared listener. It compares the
 * tapped view's id with each icon's id. A match logs analytics where needed and then opens an
 * about page, starts a restore, or opens a URL taken from AppConfig.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.view.View;
import android.widget.ImageView;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.ServerSetting;

class ParentPageClickListener implements View.OnClickListener {
	final ParentPageFragment owner;
	/**
	 * The icons are held only for their ids, and the fragment binds this one listener to all six.
	 */
	final ImageView noticeIcon, restoreIcon, termsIcon, privacyIcon, kakaoStoryIcon, bookstoreIcon;

	ParentPageClickListener(ParentPageFragment owner, ImageView noticeIcon, ImageView restoreIcon, ImageView termsIcon, ImageView privacyIcon, ImageView kakaoStoryIcon, ImageView bookstoreIcon) {
		this.owner = owner;
		this.noticeIcon = noticeIcon;
		this.restoreIcon = restoreIcon;
		this.termsIcon = termsIcon;
		this.privacyIcon = privacyIcon;
		this.kakaoStoryIcon = kakaoStoryIcon;
		this.bookstoreIcon = bookstoreIcon;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// These are independent ifs, not else-if, so a tapped id equal to several icons' ids runs
		// each matching branch.
		if (id == noticeIcon.getId()) {
			AnalyticsHelper.getInstance().sendButtonClickEvent("notice");
			// The notice address is the server-resolved base URL with AppConfig.cmsId appended.
			AppUtils.openAboutActivity(owner.getActivity(), "notice", ServerSetting.url("http://fs.company.example/notices/") + AppConfig.cmsId);
		}
		if (id == restoreIcon.getId()) {
			AnalyticsHelper.getInstance().sendRestoreClickEvent();
			// The restore outcome arrives in RestoreAllListener, which refreshes the page when
			// anything was processed.
			owner.restorePurchases();
		}
		if (id == termsIcon.getId()) {
			AppUtils.openAboutActivity(owner.getActivity(), "terms", ServerSetting.url("https://www.company.example/termsofuse/"));
		}
		if (id == privacyIcon.getId()) {
			AppUtils.openAboutActivity(owner.getActivity(), "privacy", ServerSetting.url("https://www.company.example/privacy/"));
		}
		if (id == kakaoStoryIcon.getId()) {
			AnalyticsHelper.getInstance().sendButtonClickEvent("kakaostory");
			AppUtils.openUrl(owner.getActivity(), AppConfig.pendingScheme, owner.getString(R.string.url_fail));
		}
		if (id == bookstoreIcon.getId()) {
			AnalyticsHelper.getInstance().sendButtonClickEvent("bookstore");
			AppUtils.openUrl(owner.getActivity(), AppConfig.pendingPath, owner.getString(R.string.url_fail));
		}
	}
}
