/*
 * Ensures a RealmMedia row exists for a deep link id. It looks the row up by the id's hashCode
 * and, if none is found, creates one with that numeric id, the id string as uuid, and promoted
 * set. An existing row is left untouched. deepLinkId must be non-null.
 */
package kr.co.sysavan.pinkfongtv;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;

class DeepLinkRealmTransaction implements Realm.Transaction {

    final DeepLinkHandler owner;
    final String deepLinkId;

    DeepLinkRealmTransaction(DeepLinkHandler owner, String deepLinkId) {
        this.owner = owner;
        this.deepLinkId = deepLinkId;
    }

    @Override
    public void execute(Realm realm) {
        RealmMedia m = realm
                .where(RealmMedia.class).equalTo("id", deepLinkId.hashCode())
                .findFirst();
        if (m == null || !m.isValid()) {
            m = realm.createObject(RealmMedia.class);
            m.setId(deepLinkId.hashCode());
            m.setUuid(deepLinkId);
            m.setPromoted(true);
        }
    }
}
