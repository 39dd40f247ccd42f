/*
 * Runnable that restarts scanning on the given scanner activity each time it runs.
 */
package kr.co.sysavan.pinkfongtv.qr;

class ScanRestartTask implements Runnable {
	
	final QrScannerActivity activity;
	
	ScanRestartTask(QrScannerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.startScanning();
	}
	
}
