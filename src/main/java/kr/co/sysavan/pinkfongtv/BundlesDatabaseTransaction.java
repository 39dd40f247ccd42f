/*
 * Replaces every stored RealmCategory with the series parsed from a JSON string, inside one Realm
 * transaction, so the delete and the insert succeed or fail together.
 */
package kr.co.sysavan.pinkfongtv;

import java.io.IOException;

import io.realm.Realm;
import kr.co.sysavan.pinkfongtv.model.RealmCategory;
import kr.co.sysavan.pinkfongtv.model.SeriesParser;
import kr.co.sysavan.sspatcher.Logger;

class BundlesDatabaseTransaction implements Realm.Transaction {

    final BundlesResponseListener owner;
    final String bundlesJson;

    BundlesDatabaseTransaction(BundlesResponseListener owner, String bundlesJson) {
        this.owner = owner;
        this.bundlesJson = bundlesJson;
    }

    @Override
    public void execute(Realm realm) {
        try {
            realm.delete(RealmCategory.class);
            // Parse errors are rethrown unchecked, so Realm cancels the transaction, keeps the old
            // categories and reports the failure to the OnError callback.
            realm.copyToRealmOrUpdate(new SeriesParser().parseSeriesList(bundlesJson));
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Logger.error(CoverActivity.TAG, "", e);
            throw new RuntimeException(e);
        }
    }

}
