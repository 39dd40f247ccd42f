/*
 * Callback for a tapped channel row, given its view and adapter position.
 */
package kr.co.sysavan.pinkfongtv.ui.channel2;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View view, int position);
}
