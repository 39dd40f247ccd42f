package kr.co.sysavan.pinkfongtv;

import com.android.volley.ab;

class BundlesResponseListener implements ab<String> {

    final CoverActivity activity;
    final String bundlesJson;

    BundlesResponseListener(CoverActivity activity, String bundlesJson) {
        this.activity = activity;
        this.bundlesJson = bundlesJson;
    }

    @Override
    public void a(String response) {
        activity.realm.a(new BundlesDatabaseTransaction(this, response),
                new BundlesSuccessCallback(this),
                new BundlesErrorCallback(this));
    }
}
