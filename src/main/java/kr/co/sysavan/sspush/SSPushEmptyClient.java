/*
 * A PushClient that requests nothing: initialize stores an empty client class name through
 * PushUtils, and refreshToken does nothing.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

public class SSPushEmptyClient implements PushClient {
    @Override
    public void initialize(Context context, PushMessage initialMessage) {
        PushUtils.setClientClassName(context.getApplicationContext(), "");
    }

    @Override
    public void refreshToken(Context appContext) {
    }
}
