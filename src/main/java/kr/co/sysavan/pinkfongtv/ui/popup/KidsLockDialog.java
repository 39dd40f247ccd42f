/*
 * Parental gate popup: three buttons show the three symbols in shuffled positions, and the user
 * must tap them in option order PIN, K, FONG. showSequence starts a round, and PinAnswerListener
 * checks each tap against the dialog's sequence and entered list. RetryCountDownTimer re-enables
 * the buttons after a replayed round. Results go to OnKidsLockListener as 0 for passed, 1 for
 * failed and 2 for cancelled, each followed by dismiss.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import kr.co.sysavan.pinkfongtv.Analytics;
import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

public class KidsLockDialog extends Dialog {
	public static final int OPTION_PIN = 0;
	public static final int OPTION_K = 1;
	public static final int OPTION_FONG = 2;

	private OnKidsLockListener listener = null;

	/**
	 * Indexed by button position: btn_popup_1 to btn_popup_3 map to 0 to 2.
	 */
	final ImageView[] optionViews = new ImageView[3];
	/**
	 * Options tapped in the current round, in tap order; cleared at the start of each round.
	 */
	final ArrayList<Integer> entered = new ArrayList<Integer>();
	/**
	 * sequence[i] is the option drawn on button i for the current round.
	 */
	int[] sequence;
	/**
	 * Counts rounds started since onCreate. PinAnswerListener allows a retry only while this is
	 * below 2, so there are at most two rounds.
	 */
	int attempts;

	public KidsLockDialog(Context context, OnKidsLockListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		this.listener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rev = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dismissCancel();
				rev = true;
				break;
			default:
				rev = super.onKeyDown(keyCode, event);
				break;
		}
		return rev;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_dialog_kids_lock);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_popup);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl.getLayoutParams();
		RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rl_popup_root);

		params.leftMargin = (2048 - params.width) / 2;
		params.topMargin = (int) ((AppConfig.screenHeight / AppConfig.screenScale) - params.height) / 2;

		AppUtils.scaleView(AppConfig.screenScale, rlRoot, true);
		rlRoot.setOnTouchListener(new KidsLockOutsideTouchListener(this, params));

		optionViews[0] = (ImageView) findViewById(R.id.btn_popup_1);
		optionViews[1] = (ImageView) findViewById(R.id.btn_popup_2);
		optionViews[2] = (ImageView) findViewById(R.id.btn_popup_3);
		((ImageView) findViewById(R.id.iv_popup_cancel)).setOnClickListener(new KidsLockCancelListener(this));

		// Reset before the first round, which raises it to 1.
		attempts = 0;
		showSequence(false);
	}

	final void dismissCancel() {
		listener.onResult(2);
		dismiss();
	}

	final void confirmYes() {
		Analytics.getInstance().logKidsLock("y");
		listener.onResult(0);
		dismiss();
	}

	final void confirmNo() {
		Analytics.getInstance().logKidsLock("n");
		listener.onResult(1);
		dismiss();
	}

	void showSequence(boolean replay) {
		attempts++;
		entered.clear();
		sequence = AppUtils.shuffledIndices(3);
		for (int i = 0; i < 3; i++) {
			switch (sequence[i]) {
				case OPTION_PIN:
					optionViews[i].setImageResource(R.drawable.selector_kidslock_pin);
					break;
				case OPTION_K:
					optionViews[i].setImageResource(R.drawable.selector_kidslock_k);
					break;
				case OPTION_FONG:
					optionViews[i].setImageResource(R.drawable.selector_kidslock_fong);
					break;
			}
		}
		// A fresh answer listener for each round; it is separate from the OnKidsLockListener field
		// it shadows here.
		final PinAnswerListener listener = new PinAnswerListener(this);
		// On a retry, the new arrangement is shown with the selected images for 1.5 s while the
		// timer holds back the new click listener. The first round attaches it at once.
		if (replay) {
			for (int i = 0; i < 3; i++) {
				switch (sequence[i]) {
					case OPTION_PIN:
						optionViews[i].setImageResource(R.drawable.btn_pin_selected);
						break;
					case OPTION_K:
						optionViews[i].setImageResource(R.drawable.btn_k_selected);
						break;
					case OPTION_FONG:
						optionViews[i].setImageResource(R.drawable.btn_fong_selected);
						break;
				}
			}
			// millisInFuture and countDownInterval are both 1500 ms, so onFinish runs about 1.5 s
			// later.
			new RetryCountDownTimer(this, 1500, 1500, listener).start();
		} else {
			optionViews[0].setOnClickListener(listener);
			optionViews[1].setOnClickListener(listener);
			optionViews[2].setOnClickListener(listener);
		}
	}
}
