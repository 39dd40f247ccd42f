/*
 * When the handler runs it, calls loadVideo2 on the listener's activity with false.
 */
package kr.co.sysavan.pinkfongtv;

class ServerStartRunnable implements Runnable {
    final ServerStartListener listener;

    ServerStartRunnable(ServerStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadVideo2(false);
    }
}
