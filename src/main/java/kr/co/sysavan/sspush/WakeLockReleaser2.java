/*
 * Runnable run five seconds after a push is posted to release its wake lock. It does nothing when
 * wake-up was off or acquisition failed and left the lock null.
 */
package kr.co.sysavan.sspush;

import android.os.PowerManager;

final class WakeLockReleaser2 implements Runnable {
    final boolean wakeOn;
    final PowerManager.WakeLock wakeLock;

    WakeLockReleaser2(boolean wakeOn, PowerManager.WakeLock wakeLock) {
        this.wakeOn = wakeOn;
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        if (wakeOn && wakeLock != null) {
            wakeLock.release();
        }
    }
}
