/*
 * Joins a channel to a bundle in Realm and records whether that bundle is playable for the
 * channel. ChannelModel holds these objects in its channel_bundleModels list, and Realm derives
 * channel as the inverse of that list. bundle is a plain to-one link whose inverse is
 * BundleModel.channelBundle. There is no primary key, so each entry is a separate object even when
 * two entries point at the same bundle.
 */
package kr.co.sysavan.pinkfongtv.realm;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.internal.RealmObjectProxy;
import io.realm.kr_co_sysavan_pinkfongtv_realm_Channel_BundleModelRealmProxyInterface;

public class Channel_BundleModel extends RealmObject
        implements kr_co_sysavan_pinkfongtv_realm_Channel_BundleModelRealmProxyInterface {

    // ============= properties ============== //

    private boolean playable;
    private BundleModel bundle;

    /**
     * Normally holds the one ChannelModel that lists this entry, but it can hold several if the
     * same entry sits in more than one channel's list.
     */
    @LinkingObjects("channel_bundleModels")
    private RealmResults<ChannelModel> channel;

    public Channel_BundleModel() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Left null for an unmanaged entry, since no inverse links can exist yet.
        this.realmSet$channel(null);
    }

    public BundleModel getBundle() {
        return realmGet$bundle();
    }

    public RealmResults<ChannelModel> getChannel() {
        return realmGet$channel();
    }

    public boolean isPlayable() {
        return realmGet$playable();
    }

    public void setBundle(BundleModel bundle) {
        realmSet$bundle(bundle);
    }

    public void setPlayable(boolean playable) {
        realmSet$playable(playable);
    }

    /**
     * @return the bundle
     */
    @Override
    public BundleModel realmGet$bundle() {
        return bundle;
    }

    /**
     * @return the channel
     */
    @Override
    public RealmResults realmGet$channel() {
        return channel;
    }

    /**
     * @return the playable
     */
    @Override
    public boolean realmGet$playable() {
        return playable;
    }

    /**
     * @param bundle the bundle to set
     */
    @Override
    public void realmSet$bundle(BundleModel bundle) {
        this.bundle = bundle;
    }

    /**
     * @param channel the channel to set
     */
    public void realmSet$channel(RealmResults channel) {
        this.channel = channel;
    }

    /**
     * @param playable the playable to set
     */
    @Override
    public void realmSet$playable(boolean playable) {
        this.playable = playable;
    }

}
