/*
 * Realm transaction that sets each stored channel's enabled flag from five booleans, picked by the
 * known prefix its uid starts with; TicketManager.applyChannelFlags computes them from the
 * selected tickets.
 */
package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.model.Channel;

class UpdateChannelTransaction implements io.realm.Realm.Transaction {

  final TicketManager owner;
  final boolean hasAni;
  final boolean hasEbs;
  final boolean hasPinkfong;
  final boolean hasNuri;
  final boolean hasEnglish;

  UpdateChannelTransaction(TicketManager owner, boolean hasAni, boolean hasEbs, boolean hasPinkfong, boolean hasNuri, boolean hasEnglish) {
    this.owner = owner;
    this.hasAni = hasAni;
    this.hasEbs = hasEbs;
    this.hasPinkfong = hasPinkfong;
    this.hasNuri = hasNuri;
    this.hasEnglish = hasEnglish;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    io.realm.RealmResults<Channel> channels = realm.where(Channel.class).findAll();
    // The first matching prefix wins, e.g. uid "ani_ko" takes hasAni; a channel matching none of
    // the prefixes keeps its current flag.
    for (int i = channels.size() - 1; i >= 0; --i) {
      if (channels.get(i).getUid().startsWith("ani")) {
        channels.get(i).setEnabled(hasAni);
      } else if (channels.get(i).getUid().startsWith("ebs")) {
        channels.get(i).setEnabled(hasEbs);
      } else if (channels.get(i).getUid().startsWith("pinkfong")) {
        channels.get(i).setEnabled(hasPinkfong);
      } else if (channels.get(i).getUid().startsWith("nuri")) {
        channels.get(i).setEnabled(hasNuri);
      } else if (channels.get(i).getUid().startsWith("english")) {
        channels.get(i).setEnabled(hasEnglish);
      }
    }
  }

}
