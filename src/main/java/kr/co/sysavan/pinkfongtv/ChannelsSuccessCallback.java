package kr.co.sysavan.pinkfongtv;

import io.realm.az;

class ChannelsSuccessCallback implements az {

    final ChannelsResponseListener owner;

    ChannelsSuccessCallback(ChannelsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        AppUtils.putStringPref("tab_channels_hash",
                AppUtils.getIdFromFileName(owner.channelsJson));
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
