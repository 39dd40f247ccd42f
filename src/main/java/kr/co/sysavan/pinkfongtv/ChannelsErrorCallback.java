package kr.co.sysavan.pinkfongtv;

import io.realm.ay;

class ChannelsErrorCallback implements ay {

    final ChannelsResponseListener owner;

    ChannelsErrorCallback(ChannelsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(Throwable error) {
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
