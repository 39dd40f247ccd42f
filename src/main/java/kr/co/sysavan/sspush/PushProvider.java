/*
 * Lets a vendor provider claim message extras, classify register and unregister messages, and
 * build the launch intent.
 */
package kr.co.sysavan.sspush;

import android.content.Intent;
import android.os.Bundle;

public interface PushProvider {
	
	public boolean handlesPushMessage(Bundle extras);
	
	public boolean isRegisterMessage(Bundle extras);
	
	public boolean isUnregisterMessage(Bundle extras);
	
	public Intent createLaunchIntent(Bundle extras);
	
}
