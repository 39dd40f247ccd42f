/*
 * A Runnable that releases the wake lock it was given when run, and does nothing if that lock is
 * null.
 */
package kr.co.sysavan.sspush;

import android.os.PowerManager;

class WakeLockReleaser implements Runnable {
	final SSLocalPush pushService;
	final PowerManager.WakeLock wakeLock;
	
	WakeLockReleaser(SSLocalPush pushService, PowerManager.WakeLock wakeLock) {
		this.pushService = pushService;
		this.wakeLock = wakeLock;
	}
	
	@Override
	public void run() {
		if (wakeLock != null) {
			wakeLock.release();
		}
	}
}
