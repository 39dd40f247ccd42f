/*
 * Realm model for a history entry: a list of RealmMedia stored under a long timestamp that is the
 * primary key, so two entries with the same timestamp cannot both be kept as separate records.
 */
package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ab;

public class RealmHistory extends RealmObject implements ab {

    private RealmList<RealmMedia> items;

    /**
     * The primary key.
     */
    @PrimaryKey
    private long timestamp;

    public RealmList<RealmMedia> getItems() {
        return a();
    }

    public void setItems(RealmList<RealmMedia> items) {
        a(items);
    }

    public long getTimestamp() {
        return b();
    }

    public void setTimestamp(long timestamp) {
        a(timestamp);
    }

    @Override
    public RealmList a() {
        return items;
    }

    @Override
    public void a(RealmList val) {
        items = val;
    }

    @Override
    public long b() {
        return timestamp;
    }

    /**
     * a(long) sets the timestamp, while a(RealmList) sets the items.
     */
    @Override
    public void a(long val) {
        timestamp = val;
    }
}
