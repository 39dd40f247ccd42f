/*
 * Flips teacher mode on each tap. The current state decides the direction, and then the icon and a
 * posted ReadOnlyFlag are set to match the new state: on posts ReadOnlyFlag(true), off posts
 * false.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.view.View;
import android.widget.ImageView;

import kr.co.sysavan.pinkfongtv.TeacherModeManager;
import kr.co.sysavan.pinkfongtv.data.ReadOnlyFlag;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

import org.greenrobot.eventbus.EventBus;

class EnglishToggleListener implements View.OnClickListener {
	final ParentPageFragment owner;
	final ImageView iconView;

	EnglishToggleListener(ParentPageFragment owner, ImageView iconView) {
		this.owner = owner;
		this.iconView = iconView;
	}

	@Override
	public void onClick(View v) {
		// These icons are the same ones setupEnglishToggle picks at bind time from the current
		// state.
		if (TeacherModeManager.getInstance().isTeacherModeActivated()) {
			TeacherModeManager.getInstance().deactivateTeacherMode();
			iconView.setImageResource(R.drawable.off_button);
			EventBus.getDefault().post(new ReadOnlyFlag(false));
		}
		else {
			TeacherModeManager.getInstance().activateTeacherMode();
			iconView.setImageResource(R.drawable.on_button);
			EventBus.getDefault().post(new ReadOnlyFlag(true));
		}
	}
}
