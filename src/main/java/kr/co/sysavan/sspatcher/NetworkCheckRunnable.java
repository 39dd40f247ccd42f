/*
 * Task posted for the network-check state: with no connection it jumps to StateEnd, otherwise it
 * advances to the version download.
 */
package kr.co.sysavan.sspatcher;

class NetworkCheckRunnable implements Runnable {
	final Patcher patcher;
	
	NetworkCheckRunnable(Patcher patcher) {
		this.patcher = patcher;
	}
	
	@Override
	public void run() {
		if (patcher.isNetworkConnected() == false) {
			patcher.setState(UpdateState.StateEnd);
		} else {
			patcher.setState(UpdateState.StateDownloadVersion);
		}
	}
}
