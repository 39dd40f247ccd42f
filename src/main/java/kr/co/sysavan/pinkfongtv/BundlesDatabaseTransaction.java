package kr.co.sysavan.pinkfongtv;

import java.io.IOException;

import io.realm.ap;
import io.realm.aw;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.SeriesParser;
import kr.co.sysavan.sspatcher.Logger;

class BundlesDatabaseTransaction implements aw {

    final BundlesResponseListener owner;
    final String bundlesJson;

    BundlesDatabaseTransaction(BundlesResponseListener owner, String bundlesJson) {
        this.owner = owner;
        this.bundlesJson = bundlesJson;
    }

    @Override
    public void a(ap realm) {
        try {
            realm.c(RealmCategory.class);
            realm.b(new SeriesParser().parseSeriesList(bundlesJson));
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Logger.error(CoverActivity.TAG, "", e);
        }
    }

}
