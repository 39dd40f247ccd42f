// Stands in for the Realm library's io.realm.RealmObject, the base class of the stored models.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Set by Realm.delete once the stored object has been removed. */
    boolean deleted;

    /** False once the object has been deleted from the Realm; an object never stored is valid. */
    public final boolean isValid() {
        return !deleted;
    }
}
