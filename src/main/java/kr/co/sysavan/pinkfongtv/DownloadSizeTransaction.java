package kr.co.sysavan.pinkfongtv;

import java.io.File;

import kr.co.sysavan.pinkfongtv.model.RealmHistory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;

/**
 * Rebuilds the download history: every file in the download folder whose name without extension
 * matches a media uuid is linked, and its length is summed into the timestamp as the byte total.
 * Files without a matching media are ignored and not counted.
 */
class DownloadSizeTransaction implements io.realm.aw {

  final TicketManager owner;

  DownloadSizeTransaction(TicketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(io.realm.ap realm) {
    RealmHistory history = realm.a(RealmHistory.class);
    io.realm.bl<RealmMedia> array = new io.realm.bl<>();
    long size = 0L;

    final File[] downloadList = AppUtils.listFilesSafe(FileUtil.getFile(AppConfig.downloadDir).getAbsoluteFile());

    if (downloadList != null) {
      for (File f : downloadList) {
        if (f.isFile()) {
          Logger.info(TicketManager.logTag, "DownloadFileName = " + AppUtils.getFileNameWithoutExtension(f));

          RealmMedia media = (RealmMedia)realm.b(RealmMedia.class).a("uuid", AppUtils.getFileNameWithoutExtension(f)).i();
          if (media != null) {
            array.a(media);
            size += f.length();
          }
        }
      }
    }

    history.setItems(array);
    history.setTimestamp(size);

    Logger.info(TicketManager.logTag, "DownloadFileSize = " + size);
  }

}
