/*
 * Realm model for a record keyed by the integer id, holding text fields, a tag list, a list of
 * RealmFlag bundle links, a RealmPlaylist, a RealmLocale and a list of TextValue events. Every
 * public getter and setter delegates to a short-named override that touches one field. Several
 * public names differ from their fields: getSegments reads bundles, getThumbnail reads the linked
 * playlist, getDetail reads the locale and getSortOrder reads id. Overloads that share a letter
 * are told apart only by parameter type, so a(String) sets title while a(RealmList) sets tags.
 */
package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.m;

public class RealmVideo extends RealmObject implements m {
    private String title;
    private RealmList<RealmTag> tags;
    private String description;
    /**
     * The channel's bundle links (read by getSegments); named bundles as the queries name it.
     */
    private RealmList<RealmFlag> bundles;
    private RealmPlaylist thumbnail;
    private String subtitle;
    private String url;
    private String thumbUrl;
    private RealmLocale detail;
    /**
     * The primary key, the channel id (read by getSortOrder); named id as the queries name it.
     */
    @PrimaryKey
    private int id;
    private String author;
    private RealmList<TextValue> events;

    public String getTitle() {
        return a();
    }

    public void setTitle(String title) {
        a(title);
    }

    public RealmList<RealmTag> getTags() {
        return b();
    }

    public void setTags(RealmList<RealmTag> tags) {
        a(tags);
    }

    public String getDescription() {
        return c();
    }

    public void setDescription(String description) {
        b(description);
    }

    public RealmList<RealmFlag> getSegments() {
        return d();
    }

    /**
     * Writes the bundles field through b(RealmList); b(String) sets the description instead.
     */
    public void setSegments(RealmList<RealmFlag> segments) {
        b(segments);
    }

    /**
     * True when the channel links at least one bundle.
     */
    public boolean hasBundles() {
        // A null list, as on a record whose bundles were never set, and an empty list both give
        // false.
        return d() != null && d().size() != 0;
    }

    public RealmPlaylist getThumbnail() {
        return e();
    }

    public void setThumbnail(RealmPlaylist thumbnail) {
        // Stores a link to a RealmPlaylist object, not a URL string; the thumbnail URL string
        // lives in thumbUrl.
        a(thumbnail);
    }

    public String getSubtitle() {
        return g();
    }

    public void setSubtitle(String subtitle) {
        c(subtitle);
    }

    public String getUrl() {
        return h();
    }

    public void setUrl(String url) {
        d(url);
    }

    public String getThumbUrl() {
        return i();
    }

    public void setThumbUrl(String thumbUrl) {
        e(thumbUrl);
    }

    public RealmLocale getDetail() {
        return j();
    }

    /**
     * Links a RealmLocale object, which holds only language and region codes.
     */
    public void setDetail(RealmLocale detail) {
        a(detail);
    }

    public int getSortOrder() {
        return k();
    }

    /**
     * Writes the primary key id, so sort order and identity are one value and no two records can
     * share a sort order.
     */
    public void setSortOrder(int sortOrder) {
        a(sortOrder);
    }

    public String getAuthor() {
        return l();
    }

    public void setAuthor(String author) {
        f(author);
    }

    public RealmList<TextValue> getEvents() {
        return m();
    }

    /**
     * c(RealmList) sets events, while a(RealmList) sets tags and b(RealmList) sets bundles.
     */
    public void setEvents(RealmList<TextValue> events) {
        c(events);
    }

    @Override
    public String a() {
        return title;
    }

    @Override
    public void a(String val) {
        title = val;
    }

    @Override
    public RealmList b() {
        return tags;
    }

    @Override
    public void a(RealmList val) {
        tags = val;
    }

    @Override
    public String c() {
        return description;
    }

    @Override
    public void b(String val) {
        description = val;
    }

    @Override
    public RealmList d() {
        return bundles;
    }

    @Override
    public void b(RealmList val) {
        bundles = val;
    }

    @Override
    public RealmPlaylist e() {
        return thumbnail;
    }

    @Override
    public void a(RealmPlaylist val) {
        thumbnail = val;
    }

    @Override
    public String g() {
        return subtitle;
    }

    @Override
    public void c(String val) {
        subtitle = val;
    }

    @Override
    public String h() {
        return url;
    }

    @Override
    public void d(String val) {
        url = val;
    }

    @Override
    public String i() {
        return thumbUrl;
    }

    @Override
    public void e(String val) {
        thumbUrl = val;
    }

    @Override
    public RealmLocale j() {
        return detail;
    }

    @Override
    public void a(RealmLocale val) {
        detail = val;
    }

    @Override
    public int k() {
        return id;
    }

    @Override
    public void a(int val) {
        id = val;
    }

    @Override
    public String l() {
        return author;
    }

    @Override
    public void f(String val) {
        author = val;
    }

    @Override
    public RealmList m() {
        return events;
    }

    @Override
    public void c(RealmList val) {
        events = val;
    }
}
