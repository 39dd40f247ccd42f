/*
 * Handles a tap on the OK area of an image event popup. It records the OK on the event, removes
 * the popup from the given layout and reports true to the close listener if one is set. It then
 * opens the event's URL in a viewing activity.
 */
package kr.co.sysavan.sspatcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

class EventClickListener implements View.OnClickListener {
	final ScheduledDialog event;
	final Patcher patcher;
	final RelativeLayout layout;
	final String url;

	EventClickListener(Patcher patcher, ScheduledDialog event, RelativeLayout layout, String url) {
		this.patcher = patcher;
		this.event = event;
		this.layout = layout;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		// The OK is recorded and the popup removed before the browser or store activity starts, so
		// the overlay is already gone on return.
		this.event.onOkClicked();
		
		this.patcher.removePopup(this.layout);
		if (this.patcher.closeListener != null) {
			this.patcher.closeListener.onResult(true);
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
		// The application context is not an activity, so Android requires the new-task flag to
		// start an activity from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.patcher.application.startActivity(intent);
	}
}
