/*
 * Contract a push provider implements: one-time setup from a builder, registering, unregistering,
 * and persisting the device token.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

interface PushDelegate {
    void initialize(Context context, PushBuilder builder);
    void register(Context context);
    void unregister(Context context);
    void persistToken(Context context);
}
