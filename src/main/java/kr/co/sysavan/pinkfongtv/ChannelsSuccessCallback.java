/*
 * After the channels are stored, this saves a hash taken from the listener's channelsJson value
 * under tab_channels_hash and sends message 4 to re-check the data hashes.
 */
package kr.co.sysavan.pinkfongtv;

import io.realm.Realm;

class ChannelsSuccessCallback implements Realm.Transaction.OnSuccess {

    final ChannelsResponseListener owner;

    ChannelsSuccessCallback(ChannelsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        AppUtils.putStringPref("tab_channels_hash",
                AppUtils.getIdFromFileName(owner.channelsJson));
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
