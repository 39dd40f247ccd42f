package kr.co.sysavan.pinkfongtv;

import kr.co.sysavan.pinkfongtv.model.Channel;

/**
 * Enables or disables each channel by uid prefix, e.g. "ani_ko" follows hasAni. Uids matching no
 * prefix are left unchanged. Each index is checked once, from last to first; only the enabled flag
 * is written.
 */
class UpdateChannelTransaction implements io.realm.aw {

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
  public void a(io.realm.ap realm) {
    io.realm.cd<Channel> channels = realm.b(Channel.class).g();
    for (int i = channels.size() - 1; i >= 0; --i) {
      if (channels.b(i).getUid().startsWith("ani")) {
        channels.b(i).setEnabled(hasAni);
      } else if (channels.b(i).getUid().startsWith("ebs")) {
        channels.b(i).setEnabled(hasEbs);
      } else if (channels.b(i).getUid().startsWith("pinkfong")) {
        channels.b(i).setEnabled(hasPinkfong);
      } else if (channels.b(i).getUid().startsWith("nuri")) {
        channels.b(i).setEnabled(hasNuri);
      } else if (channels.b(i).getUid().startsWith("english")) {
        channels.b(i).setEnabled(hasEnglish);
      }
    }
  }

}
