/*
 * Forwards changes of the property named paid_user, matched in any letter case, to
 * PushConfig.onPaidUser; the old and new values are not read.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

import kr.co.sysavan.sspatcher.AppPropertyListener;

final class PaidUserListener implements AppPropertyListener {

	@Override
	public void onPropertyChanged(Context context, String propertyName, String oldPropertyValue, String newPropertyValue) {
		if ("paid_user".equalsIgnoreCase(propertyName)) {
			PushConfig.onPaidUser(context);
		}
	}
	
}
