package kr.co.sysavan.pinkfongtv;

import io.realm.az;

class BundlesSuccessCallback implements az {

    final BundlesResponseListener owner;

    BundlesSuccessCallback(BundlesResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        AppUtils.putStringPref("bundles_hash",
                AppUtils.getIdFromFileName(owner.bundlesJson));
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
