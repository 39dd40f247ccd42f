/*
 * Realm model for a titled category holding an ordered list of RealmMedia, keyed by the integer
 * id. Each public getter and setter delegates to an overridden short-named method that reads or
 * writes the matching field. The three a overloads are told apart only by parameter type.
 */
package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.i;

public class RealmCategory extends RealmObject implements i {

    /**
     * The primary key, the bundle id (read by getCategoryId); named id as the queries name it.
     */
    @PrimaryKey
    private int id;

    private String title;
    private RealmList<RealmMedia> items;

    public int getCategoryId() {
        return a();
    }

    public void setCategoryId(int categoryId) {
        a(categoryId);
    }

    public String getTitle() {
        return c();
    }

    public void setTitle(String title) {
        a(title);
    }

    public RealmList<RealmMedia> getItems() {
        return b();
    }

    /**
     * Replaces the whole list reference instead of adding to the existing list.
     */
    public void setItems(RealmList<RealmMedia> items) {
        a(items);
    }

    @Override
    public int a() {
        return id;
    }

    @Override
    public void a(int val) {
        id = val;
    }

    @Override
    public void a(RealmList val) {
        items = val;
    }

    @Override
    public void a(String val) {
        title = val;
    }

    @Override
    public RealmList b() {
        return items;
    }

    @Override
    public String c() {
        return title;
    }
}
