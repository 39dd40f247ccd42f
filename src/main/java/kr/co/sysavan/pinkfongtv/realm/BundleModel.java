/*
 * Stores a bundle record in Realm: an id key, a name and an ordered list of episodes. Public
 * getters and setters pass through realmGet$/realmSet$ methods. On an unmanaged instance these
 * read and write the plain fields, and on a managed one Realm's proxy subclass overrides them. The
 * app does not write channelBundle; Realm fills it with every Channel_BundleModel whose bundle
 * field points here.
 */
package kr.co.sysavan.pinkfongtv.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.kr_co_sysavan_pinkfongtv_realm_BundleModelRealmProxyInterface;

public class BundleModel extends RealmObject implements kr_co_sysavan_pinkfongtv_realm_BundleModelRealmProxyInterface {

    /**
     * This is the primary key, so ids must be unique among stored bundles.
     */
    @PrimaryKey
    private int id;
    private String name;
    private RealmList<EpisodeModel> episodes;

    @LinkingObjects("bundle")
    private RealmResults<Channel_BundleModel> channelBundle;

    // ============= getter / setter ============== //

    public BundleModel() {
        super();
        // The object context must be injected before the setter below runs, so that on a proxy
        // instance the call reaches a ready proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Linking objects are filled only for managed objects, so an unmanaged bundle starts with
        // null here.
        this.realmSet$channelBundle(null);
    }

    public RealmResults<Channel_BundleModel> getChannelBundle() {
        return realmGet$channelBundle();
    }

    public RealmList<EpisodeModel> getEpisodes() {
        return realmGet$episodes();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setEpisodes(RealmList<EpisodeModel> episodes) {
        realmSet$episodes(episodes);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public RealmResults realmGet$channelBundle() {
        return channelBundle;
    }

    @Override
    public RealmList realmGet$episodes() {
        return episodes;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void realmSet$channelBundle(RealmResults channelBundle) {
        this.channelBundle = channelBundle;
    }

    @Override
    public void realmSet$episodes(RealmList episodes) {
        this.episodes = episodes;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }


}
