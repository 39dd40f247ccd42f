/*
 * Realm transaction that removes the first download-history entry. Toggling appends to the end, so
 * this is the least recently added or moved item. A missing or empty history does nothing.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.model.RealmHistory;

class RemoveFirstItemTransaction implements io.realm.Realm.Transaction {

  final TicketManager owner;

  RemoveFirstItemTransaction(TicketManager owner) {
    this.owner = owner;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    RealmHistory history = (RealmHistory) realm.where(RealmHistory.class).findFirst();

    if (history != null && history.getItems().size() != 0) {
      String id = history.getItems().first().getUuid();
      owner.applyRemove(realm, id);
    }
  }

}
