package kr.co.sysavan.pinkfongtv.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.kr_co_sysavan_pinkfongtv_realm_ChannelModelRealmProxyInterface;

public class ChannelModel extends RealmObject
        implements kr_co_sysavan_pinkfongtv_realm_ChannelModelRealmProxyInterface {

    // ============= properties ============== //

    @PrimaryKey
    private int id;
    private String badge;
    private String copyright;
    private String name;
    private String headline;
    /**
     * Stored as a plain string; nothing in this class checks its format.
     */
    private String headline_color;
    /**
     * A to-one link to a Channel_IconModel that holds a color string and a file string.
     */
    private Channel_IconModel icon;
    /**
     * Despite the name, this links to a Channel_MainImageModel object with color and file, not to
     * a URL string.
     */
    private Channel_MainImageModel main_img_url;
    /**
     * Order is kept. Each entry pairs a bundle with a playable flag, and that entry's channel
     * relation points back to this channel.
     */
    private RealmList<Channel_BundleModel> channel_bundleModels;
    /**
     * Each element is a RealmStringModel object, not a raw String.
     */
    private RealmList<RealmStringModel> contents_langs;
    private int target_age_type;
    /**
     * Stored as given; nothing in this class derives or bounds it, so a new channel holds 0.
     */
    private int downloadedIndex;

    /**
     * TabModel's channels list is the source of this inverse relation; Realm computes it and the
     * app does not assign it.
     */
    @LinkingObjects("channels")
    private RealmResults<TabModel> tab;

    public ChannelModel() {
        super();
        // Context injection comes first, so the realmSet$tab(null) call below reaches a proxy that
        // is ready.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // An unmanaged channel has no tabs to compute, so it starts with null rather than an empty
        // result.
        this.realmSet$tab(null);
    }

    // ============= getter / setter ============== //

    public String getBadge() {
        return realmGet$badge();
    }

    /**
     * Returns the live list; on a managed channel, changes to it must be made inside a Realm write
     * transaction.
     */
    public RealmList<Channel_BundleModel> getChannel_bundleModels() {
        return realmGet$channel_bundleModels();
    }

    public RealmList<RealmStringModel> getContents_langs() {
        return realmGet$contents_langs();
    }

    public String getCopyright() {
        return realmGet$copyright();
    }

    public int getDownloadedIndex() {
        return realmGet$downloadedIndex();
    }

    public String getHeadline() {
        return realmGet$headline();
    }

    public String getHeadline_color() {
        return realmGet$headline_color();
    }

    public Channel_IconModel getIcon() {
        return realmGet$icon();
    }

    public int getId() {
        return realmGet$id();
    }

    public Channel_MainImageModel getMain_img_url() {
        return realmGet$main_img_url();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Null on an unmanaged channel. On a managed one it lists every TabModel whose channels list
     * contains this channel.
     */
    public RealmResults<TabModel> getTab() {
        return realmGet$tab();
    }

    public int getTarget_age_type() {
        return realmGet$target_age_type();
    }

    public void setBadge(String badge) {
        realmSet$badge(badge);
    }

    /**
     * Replaces the whole list reference. On an unmanaged channel the passed list is stored as is,
     * so later changes to it show through.
     */
    public void setChannel_bundleModels(RealmList<Channel_BundleModel> channel_bundleModels) {
        realmSet$channel_bundleModels(channel_bundleModels);
    }

    public void setContents_langs(RealmList<RealmStringModel> contents_langs) {
        realmSet$contents_langs(contents_langs);
    }

    public void setCopyright(String copyright) {
        realmSet$copyright(copyright);
    }

    public void setDownloadedIndex(int downloadedIndex) {
        realmSet$downloadedIndex(downloadedIndex);
    }

    public void setHeadline(String headline) {
        realmSet$headline(headline);
    }

    public void setHeadline_color(String headline_color) {
        realmSet$headline_color(headline_color);
    }

    public void setIcon(Channel_IconModel icon) {
        realmSet$icon(icon);
    }

    /**
     * id is the primary key, and Realm rejects changing it on an object that is already stored, so
     * set it before the channel is copied into a Realm.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMain_img_url(Channel_MainImageModel main_img_url) {
        realmSet$main_img_url(main_img_url);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setTarget_age_type(int target_age_type) {
        realmSet$target_age_type(target_age_type);
    }

    /**
     * @return the badge
     */
    @Override
    public String realmGet$badge() {
        return badge;
    }

    /**
     * @return the channel_bundleModels
     */
    @Override
    public RealmList realmGet$channel_bundleModels() {
        return channel_bundleModels;
    }

    /**
     * @return the contents_langs
     */
    @Override
    public RealmList realmGet$contents_langs() {
        return contents_langs;
    }

    /**
     * @return the copyright
     */
    @Override
    public String realmGet$copyright() {
        return copyright;
    }

    /**
     * @return the downloadedIndex
     */
    @Override
    public int realmGet$downloadedIndex() {
        return downloadedIndex;
    }

    /**
     * @return the headline
     */
    @Override
    public String realmGet$headline() {
        return headline;
    }

    /**
     * @return the headline_color
     */
    @Override
    public String realmGet$headline_color() {
        return headline_color;
    }

    /**
     * @return the icon
     */
    @Override
    public Channel_IconModel realmGet$icon() {
        return icon;
    }

    /**
     * @return the id
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    /**
     * @return the main_img_url
     */
    @Override
    public Channel_MainImageModel realmGet$main_img_url() {
        return main_img_url;
    }

    /**
     * @return the name
     */
    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * @return the tab
     */
    @Override
    public RealmResults realmGet$tab() {
        return tab;
    }

    /**
     * @return the target_age_type
     */
    @Override
    public int realmGet$target_age_type() {
        return target_age_type;
    }

    /**
     * @param badge the badge to set
     */
    @Override
    public void realmSet$badge(String badge) {
        this.badge = badge;
    }

    /**
     * @param channel_bundleModels the channel_bundleModels to set
     */
    @Override
    public void realmSet$channel_bundleModels(RealmList channel_bundleModels) {
        this.channel_bundleModels = channel_bundleModels;
    }

    /**
     * @param contents_langs the contents_langs to set
     */
    @Override
    public void realmSet$contents_langs(RealmList contents_langs) {
        this.contents_langs = contents_langs;
    }

    /**
     * @param copyright the copyright to set
     */
    @Override
    public void realmSet$copyright(String copyright) {
        this.copyright = copyright;
    }

    /**
     * @param downloadedIndex the downloadedIndex to set
     */
    @Override
    public void realmSet$downloadedIndex(int downloadedIndex) {
        this.downloadedIndex = downloadedIndex;
    }

    /**
     * @param headline the headline to set
     */
    @Override
    public void realmSet$headline(String headline) {
        this.headline = headline;
    }

    /**
     * @param headline_color the headline_color to set
     */
    @Override
    public void realmSet$headline_color(String headline_color) {
        this.headline_color = headline_color;
    }

    /**
     * @param icon the icon to set
     */
    @Override
    public void realmSet$icon(Channel_IconModel icon) {
        this.icon = icon;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    /**
     * @param main_img_url the main_img_url to set
     */
    @Override
    public void realmSet$main_img_url(Channel_MainImageModel main_img_url) {
        this.main_img_url = main_img_url;
    }

    /**
     * @param name the name to set
     */
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    /**
     * @param tab the tab to set
     */
    public void realmSet$tab(RealmResults tab) {
        this.tab = tab;
    }

    /**
     * @param target_age_type the target_age_type to set
     */
    @Override
    public void realmSet$target_age_type(int target_age_type) {
        this.target_age_type = target_age_type;
    }

}
