/*
 * When the bundle write fails, this still sends message 4 so the cover flow re-checks its data
 * hashes; the stored bundle hash is left unchanged.
 */
package kr.co.sysavan.pinkfongtv;

import io.realm.Realm;

class BundlesErrorCallback implements Realm.Transaction.OnError {

    final BundlesResponseListener owner;

    BundlesErrorCallback(BundlesResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error) {
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
