package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.i;

/**
 * Stored category; the getters and setters go through a, b and c rather than the fields directly.
 */
public class RealmCategory extends RealmObject implements i {

    /**
     * This annotation marks categoryId.
     */
    @io.realm.annotations.c
    private int categoryId;

    /**
     * Read by c and written by a(String).
     */
    private String title;
    /**
     * Read by b and written by a(RealmList).
     */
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

    public void setItems(RealmList<RealmMedia> items) {
        a(items);
    }

    @Override
    public int a() {
        return categoryId;
    }

    @Override
    public void a(int val) {
        categoryId = val;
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
