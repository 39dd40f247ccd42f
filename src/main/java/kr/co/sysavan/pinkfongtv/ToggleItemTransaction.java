package kr.co.sysavan.pinkfongtv;

/**
 * Transaction wrapper that delegates to TicketManager.applyToggle.
 */
class ToggleItemTransaction implements io.realm.aw {

  final TicketManager owner;
  final String itemId;

  ToggleItemTransaction(TicketManager owner, String itemId) {
    this.owner = owner;
    this.itemId = itemId;
  }

  @Override
  public void a(io.realm.ap realm) {
    owner.applyToggle(realm, itemId);
  }

}
