/*
 * When the channel write fails, this still sends message 4 so the cover flow re-checks its data
 * hashes; the stored channel hash stays as it was.
 */
package kr.co.sysavan.pinkfongtv;

import io.realm.Realm;

class ChannelsErrorCallback implements Realm.Transaction.OnError {

    final ChannelsResponseListener owner;

    ChannelsErrorCallback(ChannelsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error) {
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
