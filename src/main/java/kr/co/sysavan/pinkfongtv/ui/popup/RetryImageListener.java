package kr.co.sysavan.pinkfongtv.ui.popup;

import android.view.View;
import android.widget.ImageView;

import com.d.a.b.a.b_2;
import com.d.a.b.a.c;
import com.d.a.b.f.d;
import com.d.a.b.g_2;

/**
 * When the local banner file fails with an IO error, loads the channel URL instead.
 */
class RetryImageListener extends d {
	final JumpDialog dialog;

	RetryImageListener(JumpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void a(String imageUri, View view, b_2 failReason) {
		// Other kinds of failure are not retried.
		if (failReason.a() == c.IO_ERROR) {
			g_2.a().a(dialog.channel.url, ((ImageView) view));
		}
	}
}
