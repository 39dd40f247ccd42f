/*
 * Stores one episode in Realm. It holds an int primary key, string fields uuid, e_no, eType and
 * title, free and promote flags, an ordered list of Episode_ImagesModel images, and download state
 * in isDownloaded and downloadedIndex. BundleModel lists episodes in its episodes field, and Realm
 * derives bundle as the inverse of that list, so one episode can belong to several bundles. Public
 * accessors forward to realmGet$/realmSet$ methods, which read the fields on a plain instance and
 * which Realm's proxy overrides on a managed one.
 */
package kr.co.sysavan.pinkfongtv.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.kr_co_sysavan_pinkfongtv_realm_EpisodeModelRealmProxyInterface;

public class EpisodeModel extends RealmObject
        implements kr_co_sysavan_pinkfongtv_realm_EpisodeModelRealmProxyInterface {

    // ============= properties ============== //
    @PrimaryKey
    private int id;
    /**
     * A string separate from the int id; nothing here keeps the two consistent or requires uuid to
     * be unique.
     */
    private String uuid;
    private String e_no;
    private String eType;
    private String title;
    private boolean free;
    private boolean promote;
    /**
     * Each image entry carries color, file and i_type strings, and the list keeps insertion order.
     */
    private RealmList<Episode_ImagesModel> images;
    /**
     * The stored property is named isDownloaded, while its accessors are isDownloaded() and
     * setDownloaded().
     */
    private boolean isDownloaded;
    /**
     * No range is enforced here; a new episode holds 0 until setDownloadedIndex is called.
     */
    private int downloadedIndex;

    /**
     * Realm computes this from every BundleModel whose episodes list contains this episode; it is
     * empty when no bundle lists it.
     */
    @LinkingObjects("episodes")
    private RealmResults<BundleModel> bundle;

    public EpisodeModel() {
        super();
        // Injection must come before the two setter calls below, so that they run against a ready
        // proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$bundle(null);
        // Explicitly sets a new episode's downloaded flag to false, which matches the Java default
        // for a boolean field.
        this.realmSet$isDownloaded(false);
    }

    /**
     * Null for an unmanaged episode, because the constructor clears it; only a managed episode
     * returns a live result.
     */
    public RealmResults<BundleModel> getBundle() {
        return realmGet$bundle();
    }

    public int getDownloadedIndex() {
        return realmGet$downloadedIndex();
    }

    public String getE_no() {
        return realmGet$e_no();
    }

    public int getId() {
        return realmGet$id();
    }

    public RealmList<Episode_ImagesModel> getImages() {
        return realmGet$images();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public String geteType() {
        return realmGet$eType();
    }

    public boolean isDownloaded() {
        return realmGet$isDownloaded();
    }

    public boolean isFree() {
        return realmGet$free();
    }

    public boolean isPromote() {
        return realmGet$promote();
    }

    /**
     * Only flips the flag and leaves downloadedIndex alone, so callers that track both values must
     * set each one.
     */
    public void setDownloaded(boolean downloaded) {
        realmSet$isDownloaded(downloaded);
    }

    public void setDownloadedIndex(int downloadedIndex) {
        realmSet$downloadedIndex(downloadedIndex);
    }

    public void setE_no(String e_no) {
        realmSet$e_no(e_no);
    }

    public void setFree(boolean free) {
        realmSet$free(free);
    }

    /**
     * Primary key setter. Realm rejects a change on an episode that is already stored, so assign
     * the id before copying the episode in.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public void setImages(RealmList<Episode_ImagesModel> images) {
        realmSet$images(images);
    }

    public void setPromote(boolean promote) {
        realmSet$promote(promote);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setUuid(String uuid) {
        realmSet$uuid(uuid);
    }

    public void seteType(String eType) {
        realmSet$eType(eType);
    }

    /**
     * @return the bundle
     */
    @Override
    public RealmResults realmGet$bundle() {
        return bundle;
    }

    /**
     * @return the downloadedIndex
     */
    @Override
    public int realmGet$downloadedIndex() {
        return downloadedIndex;
    }

    /**
     * @return the eType
     */
    @Override
    public String realmGet$eType() {
        return eType;
    }

    /**
     * @return the e_no
     */
    @Override
    public String realmGet$e_no() {
        return e_no;
    }

    /**
     * @return the free
     */
    @Override
    public boolean realmGet$free() {
        return free;
    }

    /**
     * @return the id
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    /**
     * @return the images
     */
    @Override
    public RealmList realmGet$images() {
        return images;
    }

    /**
     * @return the isDownloaded
     */
    @Override
    public boolean realmGet$isDownloaded() {
        return isDownloaded;
    }

    /**
     * @return the promote
     */
    @Override
    public boolean realmGet$promote() {
        return promote;
    }

    /**
     * @return the title
     */
    @Override
    public String realmGet$title() {
        return title;
    }

    /**
     * @return the uuid
     */
    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    /**
     * @param bundle the bundle to set
     */
    public void realmSet$bundle(RealmResults bundle) {
        this.bundle = bundle;
    }

    /**
     * @param downloadedIndex the downloadedIndex to set
     */
    @Override
    public void realmSet$downloadedIndex(int downloadedIndex) {
        this.downloadedIndex = downloadedIndex;
    }

    /**
     * @param eType the eType to set
     */
    @Override
    public void realmSet$eType(String eType) {
        this.eType = eType;
    }

    /**
     * @param e_no the e_no to set
     */
    @Override
    public void realmSet$e_no(String e_no) {
        this.e_no = e_no;
    }

    /**
     * @param free the free to set
     */
    @Override
    public void realmSet$free(boolean free) {
        this.free = free;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    /**
     * @param images the images to set
     */
    @Override
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    /**
     * @param isDownloaded the isDownloaded to set
     */
    @Override
    public void realmSet$isDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    /**
     * @param promote the promote to set
     */
    @Override
    public void realmSet$promote(boolean promote) {
        this.promote = promote;
    }

    /**
     * @param title the title to set
     */
    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * @param uuid the uuid to set
     */
    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

}
