package kr.co.sysavan.pinkfongtv;

import io.realm.ap;
import io.realm.aw;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;

class DeepLinkRealmTransaction implements aw {

    final DeepLinkHandler owner;
    final String deepLinkId;

    DeepLinkRealmTransaction(DeepLinkHandler owner, String deepLinkId) {
        this.owner = owner;
        this.deepLinkId = deepLinkId;
    }

    @Override
    public void a(ap realm) {
        RealmMedia m = realm
                .b(RealmMedia.class).a("id", deepLinkId.hashCode())
                .i();
        if (m == null || !m.isValid()) {
            m = realm.a(RealmMedia.class);
            m.setBitrate(deepLinkId.hashCode());
            m.setContainer(deepLinkId);
            m.setPlayable(true);
        }
    }
}
