// Stands in for the Realm library's io.realm.RealmModel: the marker of classes Realm can store.
package io.realm;

public interface RealmModel {
}
