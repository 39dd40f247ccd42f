/*
 * Singleton that starts and stops package downloads by id and turns downloader progress into
 * DownloadListener events. Each id keeps a cached task, reused until it reports Done. Only one id
 * is current at a time: every callback is reported under currentId, and a finished download
 * updates the history through TicketManager.
 */
package kr.co.sysavan.pinkfongtv;

import android.util.SparseArray;

import java.util.Hashtable;

import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.sspatcher.ExecutorProvider;
import kr.co.sysavan.sspatcher.Logger;

public class DownloadManager implements DownloadListener2 {
  private static final String logTag = DownloadManager.class.getSimpleName();
  private static DownloadManager instance = null;
  private Hashtable<String, DownloadHolder> cacheMap = null;
  private final SparseArray<DownloadRequest> itemsById = new SparseArray<>();
  private String currentId = null;
  private DownloadListener listener = null;

  private DownloadManager() {
    cacheMap = new Hashtable<>();
  }

  public static DownloadManager getInstance() {
    if (instance == null) {
      instance = new DownloadManager();
    }
    return instance;
  }

  public String getCurrentId() {
    return currentId;
  }

  public DownloadRequest getCurrentItem() {
    return currentId == null ? null : itemsById.get(currentId.hashCode());
  }

  public boolean startDownload(String id) {
    boolean result = false;
    currentId = id;

    NpkDownload download = NpkDownload.create(id);

    // A cached task that has already finished is discarded so a fresh downloader is built; a task
    // in any other state is reused.
    DownloadHolder holder = cacheMap.containsKey(id) ? cacheMap.get(id) : null;
    if (holder != null && holder.task.getState() == DownloadState.Done) {
      holder = null;
    }
    if (holder == null) {
      NpkDownloader downloader = new NpkDownloader(download);
      holder = new DownloadHolder();
      holder.task = downloader;
      cacheMap.put(id, holder);
    }

    // Any exception while preparing or starting is caught and yields false, with currentId still
    // set to the id.
    try {
      // Keyed by id.hashCode(); for a key already present SparseArray overwrites the entry, so a
      // restart gets a new request sized to the package.
      itemsById.append(id.hashCode(), new DownloadRequest(download.size));
      DownloadRequest item = itemsById.get(id.hashCode());
      item.prepare();

      holder.task.setProgress(item);
      holder.task.setCallback(this);
      holder.task.executeOnExecutor(ExecutorProvider.getExecutor());
      result = true;
    } catch (Exception e) {
    }
    return result;
  }

  public void stopDownload(String id) {
    if (cacheMap.containsKey(id)) {
      DownloadHolder prevHolder = cacheMap.get(id);
      // The callback is removed before cancelling so the cancelled task cannot deliver further
      // progress.
      prevHolder.task.setCallback(null);
      prevHolder.task.cancel(true);
    }
    currentId = null;
  }

  public void setListener(DownloadListener listener) {
    this.listener = listener;
  }

  @Override
  public void onProgress(NpkDownloader downloader, DownloadState state, long loadedSize, long totalSize) {
    if (state == DownloadState.Done) {

      // Done counts as failure when the total is unknown (0) or short, e.g. 700 of 1000 bytes; the
      // entry is then dropped and its file deleted through TicketManager.
      if (totalSize == 0 || loadedSize < totalSize) {
        Logger.debug(logTag, "Download failed");
        if (currentId != null) {
          TicketManager.getInstance().removeItem(currentId);
          if (listener != null) listener.onDownloadStatus(currentId, DownloadStatus.DownloadFailed, 0, totalSize);
        }
      } else {
        Logger.debug(logTag, "Download complete");
        if (currentId != null) {
          TicketManager.getInstance().toggleItem(currentId);
          if (listener != null) listener.onDownloadStatus(currentId, DownloadStatus.DownloadOk, loadedSize, totalSize);
        }
      }
    } else if (state == DownloadState.DownloadingNow) {
      Logger.debug(logTag, "Downloading...");
      if (currentId != null && listener != null) {
        listener.onDownloadStatus(currentId, DownloadStatus.Downloading, loadedSize, totalSize);
      }
    }
  }
}
