/*
 * Replaces every stored Channel with the channels parsed from a JSON string, inside one Realm
 * transaction, so the delete and the insert succeed or fail together.
 */
package kr.co.sysavan.pinkfongtv;

import java.io.IOException;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.ChannelParser;
import kr.co.sysavan.sspatcher.Logger;

class ChannelsDatabaseTransaction implements Realm.Transaction {

    final ChannelsResponseListener owner;
    final String channelsJson;

    ChannelsDatabaseTransaction(ChannelsResponseListener owner, String channelsJson) {
        this.owner = owner;
        this.channelsJson = channelsJson;
    }

    @Override
    public void execute(Realm realm) {
        try {
            realm.delete(Channel.class);
            // Parse errors are rethrown unchecked, so Realm cancels the transaction, keeps the old
            // channels and reports the failure to the OnError callback.
            realm.copyToRealmOrUpdate(new ChannelParser().parseChannels(channelsJson));
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Logger.error(CoverActivity.TAG, "", e);
            throw new RuntimeException(e);
        }
    }

}
