/*
 * Realm transaction that removes one download by id through TicketManager.applyRemove.
 */
package kr.co.sysavan.pinkfongtv;

class RemoveItemTransaction implements io.realm.Realm.Transaction {

  final TicketManager owner;
  final String itemId;

  RemoveItemTransaction(TicketManager owner, String itemId) {
    this.owner = owner;
    this.itemId = itemId;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    owner.applyRemove(realm, itemId);
  }

}
