/*
 * Realm transaction that adds or re-appends one download by id through TicketManager.applyToggle.
 */
package kr.co.sysavan.pinkfongtv;

class ToggleItemTransaction implements io.realm.Realm.Transaction {

  final TicketManager owner;
  final String itemId;

  ToggleItemTransaction(TicketManager owner, String itemId) {
    this.owner = owner;
    this.itemId = itemId;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    owner.applyToggle(realm, itemId);
  }

}
