/*
 * Takes a Volley string response and writes it into Realm asynchronously. The stored bundlesJson
 * value is kept separately from the response body, and the success callback derives the saved hash
 * from it.
 */
package kr.co.sysavan.pinkfongtv;

import com.android.volley.Response;

class BundlesResponseListener implements Response.Listener<String> {

    final CoverActivity activity;
    final String bundlesJson;

    BundlesResponseListener(CoverActivity activity, String bundlesJson) {
        this.activity = activity;
        this.bundlesJson = bundlesJson;
    }

    @Override
    public void onResponse(String response) {
        // The response body, not bundlesJson, is what gets parsed and stored.
        activity.realm.executeTransactionAsync(new BundlesDatabaseTransaction(this, response),
                new BundlesSuccessCallback(this),
                new BundlesErrorCallback(this));
    }
}
