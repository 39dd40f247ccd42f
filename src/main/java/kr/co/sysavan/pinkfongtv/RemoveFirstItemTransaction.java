package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.model.RealmHistory;

/**
 * Removes the oldest history entry, the first item, by its container id; an empty or missing
 * history does nothing.
 */
class RemoveFirstItemTransaction implements io.realm.aw {

  final TicketManager owner;

  RemoveFirstItemTransaction(TicketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(io.realm.ap realm) {
    RealmHistory history = (RealmHistory) realm.b(RealmHistory.class).i();

    if (history != null && history.getItems().size() != 0) {
      String id = history.getItems().a().getContainer();
      owner.applyRemove(realm, id);
    }
  }

}
