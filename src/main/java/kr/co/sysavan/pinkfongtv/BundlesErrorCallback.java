package kr.co.sysavan.pinkfongtv;

import io.realm.ay;

class BundlesErrorCallback implements ay {

    final BundlesResponseListener owner;

    BundlesErrorCallback(BundlesResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(Throwable error) {
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
