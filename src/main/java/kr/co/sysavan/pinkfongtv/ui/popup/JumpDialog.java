/*
 * Full-screen translucent popup with an image button that confirms a jump and a cancel button.
 * onCreate sizes and centres the panel, loads the channel's local image into the OK button with a
 * network fallback, and wires up the helper listeners. Every exit, including the back key and a
 * tap outside the panel, goes through confirmJump or dismissWithCancel. Both report to
 * OnJumpListener before dismissing.
 */
package kr.co.sysavan.pinkfongtv.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import kr.co.sysavan.pinkfongtv.AnalyticsHelper;
import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.pinkfongtv.content.WebData;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;
import kr.co.sysavan.sspatcher.FileUtil;

public class JumpDialog extends Dialog {
	public static final int RESULT_CONFIRM = 0;
	public static final int RESULT_CANCEL = 1;

	public static final String TAG = JumpDialog.class.getSimpleName();

	OnJumpListener listener = null;
	ArrayList<Integer> history = new ArrayList<Integer>();

	WebData channel = null;

	public JumpDialog(Context context, OnJumpListener listener, WebData channel) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.listener = listener;
		this.channel = channel;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rev = false;
		switch (keyCode) {
			// Back is consumed here, so closing by back always reports RESULT_CANCEL to the
			// listener.
			case KeyEvent.KEYCODE_BACK:
				dismissWithCancel();
				rev = true;
				break;
			default:
				rev = super.onKeyDown(keyCode, event);
				break;
		}
		return rev;
	}

	@Override
	protected void onCreate(Bundle savedInstanceStae) {
		super.onCreate(savedInstanceStae);
		setContentView(R.layout.popup_dialog_jump);
		// Colour 0 is fully transparent, so only the layout's own panel shows over the activity.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_popup);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl.getLayoutParams();
		RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rl_popup_root);

		// Margins centre the panel in unscaled units before the scale pass. A width of 1000 gives
		// leftMargin 524. A screen height of 768 at scale 0.5 gives 1536, so a 600-high panel gets
		// topMargin 468.
		params.leftMargin = (2048 - params.width) / 2;
		params.topMargin = (int) ((AppConfig.screenHeight / AppConfig.screenScale) - params.height) / 2;

		AppUtils.scaleView(AppConfig.screenScale, rlRoot, true);
		// The touch listener keeps this same params object, so its hit rectangle uses the margins
		// and size it holds when a touch ends.
		rlRoot.setOnTouchListener(new OutsideTouchListener(this, params));

		ImageView okView = (ImageView) findViewById(R.id.iv_popup_ok);
		ImageView cancelView = (ImageView) findViewById(R.id.iv_popup_cancel);

		// Without a channel no image is loaded; the OK button still works, but confirmJump then
		// logs no click.
		if (channel != null) {
			// RetryImageListener loads channel.url instead if reading this local file fails with
			// an I/O error.
			ImageLoader.getInstance().displayImage("file://" + FileUtil.getFile(channel.localPath).getAbsolutePath(), okView,
					new RetryImageListener(this));
		}

		okView.setOnClickListener(new OkClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener(this));
	}

	final void dismissWithCancel() {
		// The listener must be non-null; it receives the result before the window closes.
		listener.onResult(RESULT_CANCEL);
		dismiss();
	}

	final void confirmJump() {
		final AnalyticsHelper a = AnalyticsHelper.getInstance();
		// Logs the click with the channel URL, if any, before reporting the result.
		if (channel != null) {
			a.sendPopupClickEvent(channel.url);
		}
		listener.onResult(RESULT_CONFIRM);
		dismiss();
	}
}
