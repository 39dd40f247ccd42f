package kr.co.sysavan.pinkfongtv;

import com.android.volley.ab;

class ChannelsResponseListener implements ab<String> {

    final CoverActivity activity;
    final String channelsJson;

    ChannelsResponseListener(CoverActivity activity, String channelsJson) {
        this.activity = activity;
        this.channelsJson = channelsJson;
    }

    @Override
    public void a(String response) {
        activity.realm.a(new ChannelsDatabaseTransaction(this, response),
                new ChannelsSuccessCallback(this),
                new ChannelsErrorCallback(this));
    }
}
