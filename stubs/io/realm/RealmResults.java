// Stands in for the Realm library's io.realm.RealmResults: the objects a query found, in store order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * A fixed list; Realm's results update live with the store.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
