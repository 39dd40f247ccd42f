/*
 * After the bundles are stored, this saves a hash taken from the listener's bundlesJson value and
 * sends message 4 to re-check the data hashes.
 */
package kr.co.sysavan.pinkfongtv;

import io.realm.Realm;

class BundlesSuccessCallback implements Realm.Transaction.OnSuccess {

    final BundlesResponseListener owner;

    BundlesSuccessCallback(BundlesResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        AppUtils.putStringPref("bundles_hash",
                AppUtils.getIdFromFileName(owner.bundlesJson));
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
