/*
 * Runnable that moves the patcher into the network-check state when run.
 */
package kr.co.sysavan.sspatcher;

class CheckNetworkTask implements Runnable
{
    final Patcher patcher;

    CheckNetworkTask(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void run() {
        patcher.setState(UpdateState.StateCheckNetwork);
    }
}
