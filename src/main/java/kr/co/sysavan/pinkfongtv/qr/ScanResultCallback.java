/*
 * Receives the outcome of a scan: a success flag and the resulting text.
 */
package kr.co.sysavan.pinkfongtv.qr;

interface ScanResultCallback {
	void onScanResult(boolean success, String result);
}
