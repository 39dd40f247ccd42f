/*
 * Handles one tap on a kids-lock button: it shows the button as selected, records its option, and
 * decides whether the round continues, passes, retries or fails.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.view.View;

import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.SoundEffectPlayer;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class PinAnswerListener implements View.OnClickListener {
	final KidsLockDialog dialog;

	PinAnswerListener(KidsLockDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SoundEffectPlayer.getInstance().playNow("fong");
		// 1. get selected
		int n = 0;
		int id = v.getId();
		// An id that matches none of the three buttons falls back to button 0.
		if (id == R.id.btn_popup_1) {
			n = 0;
		} else if (id == R.id.btn_popup_2) {
			n = 1;
		} else if (id == R.id.btn_popup_3) {
			n = 2;
		}
		// 2. show this
		switch (dialog.sequence[n]) {
			case KidsLockDialog.OPTION_PIN:
				dialog.optionViews[n].setImageResource(R.drawable.btn_pin_selected);
				break;
			case KidsLockDialog.OPTION_K:
				dialog.optionViews[n].setImageResource(R.drawable.btn_k_selected);
				break;
			case KidsLockDialog.OPTION_FONG:
				dialog.optionViews[n].setImageResource(R.drawable.btn_fong_selected);
				break;
		}
		// 3. save, and block others
		v.setOnClickListener(null);
		dialog.entered.add(dialog.sequence[n]);

		int i = 0;

		int c = dialog.entered.size();
		// i counts the leading entries equal to their index, so taps must be options 0, 1, 2 in
		// order. [0,1] gives i=2=c and waits, while [1] gives i=0 and is wrong.
		for (; i < c; i++) {
			if (i != dialog.entered.get(i))
				break;
		}
		if (i != c) {
			if (dialog.attempts < 2) {
				AppUtils.showToast(R.string.kidslock_try_again);
				dialog.showSequence(true);
			} else {
				AppUtils.showToast(R.string.kidslock_try_later);
				dialog.confirmNo();
			}
		}
		// Only a third correct tap reaches 3; after a wrong tap i stays below c, so this never
		// fires then.
		if (i == 3) {
			dialog.confirmYes();
		}
	}
}
