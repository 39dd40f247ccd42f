package kr.co.sysavan.pinkfongtv;

import java.io.IOException;

import io.realm.ap;
import io.realm.aw;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.ChannelParser;
import kr.co.sysavan.sspatcher.Logger;

class ChannelsDatabaseTransaction implements aw {

    final ChannelsResponseListener owner;
    final String channelsJson;

    ChannelsDatabaseTransaction(ChannelsResponseListener owner, String channelsJson) {
        this.owner = owner;
        this.channelsJson = channelsJson;
    }

    @Override
    public void a(ap realm) {
        try {
            realm.c(Channel.class);
            realm.b(new ChannelParser().parseChannels(channelsJson));
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Logger.error(CoverActivity.TAG, "", e);
        }
    }

}
