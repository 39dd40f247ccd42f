/*
 * Realm transaction that deletes every stored object of one model class; TicketManager.deleteAll
 * runs it.
 */
package kr.co.sysavan.pinkfongtv;

class ClassDeleteTransaction implements io.realm.Realm.Transaction {

  final TicketManager owner;
  final Class clazz;

  ClassDeleteTransaction(TicketManager owner, Class clazz) {
    this.owner = owner;
    this.clazz = clazz;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    realm.delete(clazz);
  }

}
