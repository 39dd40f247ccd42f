/*
 * Realm model for a named playlist with a slug, a description and a list of TextValue entries,
 * without a primary key. Public accessors delegate to short-named overrides that do not pair by
 * letter: b() returns the entries while b(String) sets the slug, and c() returns the slug while
 * c(String) sets the description.
 */
package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.v;

public class RealmPlaylist extends RealmObject implements v {

    private String name;
    private RealmList<TextValue> entries;
    private String slug;
    private String description;

    public String getName() {
        return a();
    }

    public void setName(String name) {
        a(name);
    }

    public String getSlug() {
        return c();
    }

    public void setSlug(String slug) {
        b(slug);
    }

    public String getDescription() {
        return d();
    }

    public void setDescription(String description) {
        c(description);
    }

    public RealmList<TextValue> getEntries() {
        return b();
    }

    public void setEntries(RealmList<TextValue> entries) {
        a(entries);
    }

    @Override
    public String a() {
        return name;
    }

    @Override
    public void a(String val) {
        name = val;
    }

    @Override
    public RealmList b() {
        return entries;
    }

    @Override
    public void a(RealmList val) {
        entries = val;
    }

    @Override
    public String c() {
        return slug;
    }

    @Override
    public void b(String val) {
        slug = val;
    }

    @Override
    public String d() {
        return description;
    }

    /**
     * setDescription routes here, so this value is what d returns.
     */
    @Override
    public void c(String val) {
        description = val;
    }
}
