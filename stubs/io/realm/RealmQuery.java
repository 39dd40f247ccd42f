// Stands in for the Realm library's io.realm.RealmQuery: conditions on field names, matched by
// reflection. A dotted name such as "bundles.id" follows the link field (a model or a RealmList, where
// any element may match) to the field of the linked object, as Realm's link queries do.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final List<E> source;
    private final List<String> fieldNames = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(List<E> source) {
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        for (E object : source) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<E>(found);
    }

    /** The first matching object, or null. */
    public E findFirst() {
        for (E object : source) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fieldNames.size(); i++) {
            if (!matches(object, fieldNames.get(i).split("\\."), 0, values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(Object object, String[] path, int depth, Object value) {
        if (object == null) {
            return false;
        }
        // An unknown field name throws only when an object is tested; Realm checks the name at
        // equalTo.
        Object fieldValue = Realm.getField(object, path[depth]);
        if (depth == path.length - 1) {
            return same(fieldValue, value);
        }
        if (fieldValue instanceof RealmList) {
            for (Object element : (RealmList<?>) fieldValue) {
                if (matches(element, path, depth + 1, value)) {
                    return true;
                }
            }
            return false;
        }
        return matches(fieldValue, path, depth + 1, value);
    }

    private static boolean same(Object stored, Object value) {
        if (stored == null || value == null) {
            return stored == value;
        }
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored.equals(value);
    }
}
