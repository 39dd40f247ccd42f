/*
 * Takes a Volley string response and writes it into Realm asynchronously. The channelsJson value
 * is kept separately from the response body, and the success callback derives the saved hash from
 * it.
 */
package kr.co.sysavan.pinkfongtv;

import com.android.volley.Response;

class ChannelsResponseListener implements Response.Listener<String> {

    final CoverActivity activity;
    final String channelsJson;

    ChannelsResponseListener(CoverActivity activity, String channelsJson) {
        this.activity = activity;
        this.channelsJson = channelsJson;
    }

    @Override
    public void onResponse(String response) {
        // The response body, not channelsJson, is what gets parsed and stored.
        activity.realm.executeTransactionAsync(new ChannelsDatabaseTransaction(this, response),
                new ChannelsSuccessCallback(this),
                new ChannelsErrorCallback(this));
    }
}
