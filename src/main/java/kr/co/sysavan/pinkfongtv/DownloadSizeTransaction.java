/*
 * Rebuilds the download history in a Realm transaction. It creates a new history record, scans the
 * download directory, and adds each media whose uuid equals a file's name without extension. Those
 * files' lengths are summed into the record's timestamp field as a byte total, e.g. 3000 + 2000 =
 * 5000. Non-files and unmatched files are skipped; an unlistable directory gives an empty history
 * of size 0.
 */
package kr.co.sysavan.pinkfongtv;

import java.io.File;

import kr.co.sysavan.pinkfongtv.model.RealmHistory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.sspatcher.FileUtil;
import kr.co.sysavan.sspatcher.Logger;

class DownloadSizeTransaction implements io.realm.Realm.Transaction {

  final TicketManager owner;

  DownloadSizeTransaction(TicketManager owner) {
    this.owner = owner;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    RealmHistory history = realm.createObject(RealmHistory.class);
    io.realm.RealmList<RealmMedia> array = new io.realm.RealmList<>();
    long size = 0L;

    final File[] downloadList = AppUtils.listFilesSafe(FileUtil.getFile(AppConfig.downloadDir).getAbsoluteFile());

    if (downloadList != null) {
      for (File f : downloadList) {
        if (f.isFile()) {
          Logger.info(TicketManager.logTag, "DownloadFileName = " + AppUtils.getFileNameWithoutExtension(f));

          RealmMedia media = (RealmMedia)realm.where(RealmMedia.class).equalTo("uuid", AppUtils.getFileNameWithoutExtension(f)).findFirst();
          if (media != null) {
            array.add(media);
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
