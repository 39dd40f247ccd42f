/*
 * Ends the highlighted replay of a retry round. When the countdown finishes, it restores each
 * button's normal selector image from the dialog's sequence and attaches the round's answer
 * listener to all three buttons.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.os.CountDownTimer;
import android.view.View;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class RetryCountDownTimer extends CountDownTimer {
	final KidsLockDialog dialog;
	final View.OnClickListener listener;

	RetryCountDownTimer(KidsLockDialog dialog, long millisInFuture, long countDownInterval,
			View.OnClickListener listener) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		for (int i = 0; i < 3; i++) {
			switch (dialog.sequence[i]) {
				case KidsLockDialog.OPTION_PIN:
					dialog.optionViews[i].setImageResource(R.drawable.selector_kidslock_pin);
					break;
				case KidsLockDialog.OPTION_K:
					dialog.optionViews[i].setImageResource(R.drawable.selector_kidslock_k);
					break;
				case KidsLockDialog.OPTION_FONG:
					dialog.optionViews[i].setImageResource(R.drawable.selector_kidslock_fong);
					break;
			}
		}
		// The new listener is attached only now, so this round's listener cannot record taps made
		// during the replay.
		dialog.optionViews[0].setOnClickListener(listener);
		dialog.optionViews[1].setOnClickListener(listener);
		dialog.optionViews[2].setOnClickListener(listener);
	}
}
