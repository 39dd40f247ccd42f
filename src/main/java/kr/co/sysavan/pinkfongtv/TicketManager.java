/*
 * Singleton that parses the patcher's local version JSON into a ticket list and parent settings,
 * and keeps the Realm download history and channel flags in step with them. Download bookkeeping
 * uses one history record: its item list holds media in the order they were added or re-added, and
 * its timestamp field holds their total size in bytes. Each public database method opens the
 * default Realm, runs one transaction object from this package, and closes it.
 */
package kr.co.sysavan.pinkfongtv;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import io.realm.Realm;
import io.realm.RealmModel;

import kr.co.sysavan.pinkfongtv.content.NpkDownload;
import kr.co.sysavan.pinkfongtv.content.RemoteConfig;
import kr.co.sysavan.pinkfongtv.content.Ticket;
import kr.co.sysavan.pinkfongtv.model.Channel;
import kr.co.sysavan.pinkfongtv.model.RealmHistory;
import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv.subscription.SubscriptionManager;
import kr.co.sysavan.pinkfongtv.ui.channel3.ChannelIds;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.Patcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketManager {

  static final String logTag  = TicketManager.class.getSimpleName();

  private static TicketManager instance = null;

  private JSONObject rootData = null;
  /**
   * Set once by loadTickets; later loads leave it alone while it is non-null.
   */
  public Ticket[] tickets = null;
  public RemoteConfig parentInfo = null;

  private TicketManager() {
  }

  public static TicketManager getInstance() {
    if (instance == null) {
      instance = new TicketManager();
    }
    return instance;
  }

  /**
   * Passes false, so data is re-parsed only when rootData is null; this does not force a fresh
   * parse.
   */
  public void reload() {
    loadData(false);
  }

  public void loadData(boolean isReload) {
    try {
      Patcher.getInstance().loadLocalVersion();

      if (rootData == null || isReload) {
        rootData = new JSONObject(Patcher.getInstance().getLocalVersion().data);
      }
    } catch (JSONException e) {
      Logger.debug(logTag, "", e);
    }

    if (rootData == null) {
      Logger.debug(logTag, "mRootData = null");
    } else {
      // Each loader returns at once if its field is already filled, so new data only reaches
      // fields that are still null.
      loadTickets();
      loadParentInfo();
    }
  }

  public void deleteAll(final Class<? extends RealmModel> clazz) {
    Realm realm = Realm.getDefaultInstance();
    realm.executeTransaction(new ClassDeleteTransaction(this, clazz));
    realm.close();
  }

  public boolean isSubscribed() {
    String tab = RecentTabStore.getInstance().getDefaultTab();
    return isSubscribedFor(tab);
  }

  /**
   * Looks up the channel uid as tab plus "_ko" in KOREA, else tab plus "_global"; unknown tabs or
   * missing channels yield false. True means the region's channel list is in the database (the
   * cover screen loads it); what the user paid for is Channel.isEnabled, read per play.
   */
  private boolean isSubscribedFor(String tab) {
    boolean isSubscribed = false;

    Realm realm = Realm.getDefaultInstance();

    if (ChannelIds.isKnownChannel(tab)) {
      if (AppConfig.appRegion == AppRegion.KOREA) {
        isSubscribed = realm.where(Channel.class).equalTo("uid", tab + "_ko").findFirst() != null;
      } else {
        isSubscribed = realm.where(Channel.class).equalTo("uid", tab + "_global").findFirst() != null;
      }
    }
    realm.close();

    return isSubscribed;
  }

  public void resetDownloads() {
    resetDownloadState();
  }

  /**
   * Deleting every history record first leaves DownloadSizeTransaction to create the single record
   * that later findFirst lookups return.
   */
  private void resetDownloadState() {
    deleteAll(RealmHistory.class);

    Realm realm = Realm.getDefaultInstance();

    realm.executeTransaction(new DownloadSizeTransaction(this));

    realm.close();
  }

  public void toggleItem(final String id) {
    Realm realm = Realm.getDefaultInstance();

    realm.executeTransaction(new ToggleItemTransaction(this, id));

    realm.close();
  }

  /**
   * Runs inside a transaction, and acts only when the package file exists and both the media and a
   * history record are found.
   */
  final void applyToggle(Realm realm, String id) {
    NpkDownload download = NpkDownload.create(id);

    if (download.fileExists()) {
      RealmMedia media = realm.where(RealmMedia.class).equalTo("uuid", id).findFirst();
      RealmHistory history = realm.where(RealmHistory.class).findFirst();

      if (media != null && history != null) {
        // A listed media is removed and re-appended, moving it to the end with the size unchanged;
        // a new one adds its file length, e.g. 100 + 30 = 130 bytes, then is appended.
        if (history.getItems().contains(media) == true) {
          history.getItems().remove(media);
        } else {
          long nTimeStamp = history.getTimestamp();
          history.setTimestamp(nTimeStamp + download.getFileLength());
        }

        history.getItems().add(media);
      }
    }
  }

  public void removeItem(final String id) {
    Realm realm = Realm.getDefaultInstance();

    realm.executeTransaction(new RemoveItemTransaction(this, id));

    realm.close();
  }

  /**
   * Runs inside a transaction. The size drops only when the media is listed, but the file is
   * deleted whenever it exists, listed or not.
   */
  final void applyRemove(Realm realm, String id) {
    NpkDownload download = NpkDownload.create(id);

    if (download.fileExists()) {
      RealmMedia media = realm.where(RealmMedia.class).equalTo("uuid", id).findFirst();
      RealmHistory history = realm.where(RealmHistory.class).findFirst();

      if (media != null && history != null && history.getItems().size() != 0) {
        if (history.getItems().contains(media) == true) {
          long nTimeStamp = history.getTimestamp();
          nTimeStamp -= download.getFileLength();
          // Clamped at 0, e.g. 20 − 30 gives 0 rather than −10.
          if (nTimeStamp < 0) {
            nTimeStamp = 0;
          }
          history.setTimestamp(nTimeStamp);

          history.getItems().remove(media);
        }
      }

      download.deleteFile();
    }

    // Key and size are reset even when no file was found.
    download.setKey("");
    download.setSize(0L);
  }

  public void removeFirstItem() {
    Realm realm = Realm.getDefaultInstance();

    realm.executeTransaction(new RemoveFirstItemTransaction(this));

    realm.close();
  }

  public boolean isDownloaded(RealmMedia media) {
    NpkDownload download = NpkDownload.create(media.getUuid());
    return download.isReady();
  }

  /**
   * True only when a history record exists, is non-empty and contains this media; the Realm is
   * closed in every branch before returning.
   */
  public boolean isInQueue(RealmMedia media) {
    boolean result = false;
    Realm realm = Realm.getDefaultInstance();

    RealmHistory history = realm.where(RealmHistory.class).findFirst();

    if (history != null && history.getItems().size() != 0) {
      if (history.getItems().contains(media) == true) {
        realm.close();

        result = true;
      } else {
        realm.close();

        result = false;
      }
    } else {
      realm.close();

      result = false;
    }

    return result;
  }

  public long getDownloadedSize() {
    long downloadSize = 0;
    Realm realm = Realm.getDefaultInstance();

    // Needs a history record to exist, as resetDownloads creates; the timestamp field holds the
    // byte total, not a time.
    downloadSize = (realm.where(RealmHistory.class).findFirst()).getTimestamp();
    realm.close();

    return downloadSize;
  }

  /**
   * Picks the object under the lower-cased region code, e.g. "kr"; if that key is absent or JSON
   * null, the "default" object; otherwise, or before loading, null.
   */
  public JSONObject getRegionConfig() {
    JSONObject obj = null;
    if (rootData != null) {
      if (!rootData.isNull(AppConfig.regionCode.toLowerCase())) {
        obj = rootData.optJSONObject(AppConfig.regionCode.toLowerCase());
      } else {
        if (!rootData.isNull("default")) {
          obj = rootData.optJSONObject("default");
        }
      }
    }

    return obj;
  }

  private void loadParentInfo() {
    // Runs only while parentInfo is unset; a missing "parent" object leaves it null, and a parse
    // failure is logged.
    if (parentInfo == null && rootData != null) {
      try {
        JSONObject parent = rootData.optJSONObject("parent");

        if (parent != null) {
          Logger.info(logTag, "appmode = " + AppConfig.appRegion.toString());
          parentInfo = new RemoteConfig(parent);
        }
      } catch (JSONException | ParseException e) {
        Logger.debug(logTag, "", e);
      }
    }
  }

  private void loadTickets() {
    // Runs only while tickets is unset; SubscriptionManager's tickets are cleared first, then each
    // parsed ticket is registered in array order.
    if (tickets == null && rootData != null) {
      try {
        JSONArray tickets = rootData.optJSONArray("ticket");

        if (tickets != null) {
          SubscriptionManager.getInstance().clearTickets();

          this.tickets = new Ticket[tickets.length()];

          for (int i = 0; i < tickets.length(); i++) {
            // getJSONObject throws for a non-object element; the catch then ends the loop, leaving
            // later array slots null.
            JSONObject rawTicket = tickets.getJSONObject(i);
            if (rawTicket != null) {
              Ticket ticket = new Ticket(rawTicket);

              this.tickets[i] = ticket;

              SubscriptionManager.getInstance().registerTicket(ticket);
            }
          }
        }
      } catch (JSONException e) {
        Logger.debug(logTag, "", e);
      }
    }
  }

  public void applyChannelFlags() {
    // Validation runs first so each selected flag reflects the current date before tabs are
    // gathered.
    validateTickets();

    // With tickets null no transaction runs and channel flags keep their stored values.
    if (tickets != null) {
      boolean isEnableAni      = false;
      boolean isEnableEbs      = false;
      boolean isEnablePinkfong = false;
      boolean isEnableNuri = false;
      boolean isEnableEnglish  = false;
      for (Ticket ticket : tickets) {
        if (ticket.selected) {
          for (String tab : ticket.includeTabs) {
            if ("ani".equals(tab)) {
              isEnableAni = true;
            } else if ("ebs".equals(tab)) {
              isEnableEbs = true;
            } else if ("pinkfong".equals(tab)) {
              isEnablePinkfong = true;
            } else if ("nuri".equals(tab)) {
              isEnableNuri = true;
            } else if ("english".equals(tab)) {
              isEnableEnglish = true;
            }
          }
        }
      }

      Realm realm = Realm.getDefaultInstance();

      realm.executeTransaction(new UpdateChannelTransaction(this, isEnableAni, isEnableEbs, isEnablePinkfong, isEnableNuri, isEnableEnglish));
      realm.close();
    }
  }

  /**
   * Sets each ticket's selected flag and its formatted start and end dates. Checks go in order: no
   * subscription, no order id, past the end date, then a clock earlier than the stored reference
   * time; only a ticket passing all four is selected and moves the reference time forward to now.
   */
  public void validateTickets() {
    if (tickets != null) {
      Logger.info(logTag, "validateTvTickets(), restore_result / ");
      for (Ticket ticket : tickets) {
        String text = null;
        if (ticket.subscription != null) {
          if (ticket.subscription.orderId != null) {

            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");

            long refTimeLong = AppUtils.getLongPref("referenceTime", 0L);
            Timestamp refTimeStamp = new Timestamp(refTimeLong);
            Date refDate = new Date(refTimeStamp.getTime());
            Calendar refCalendar = Calendar.getInstance();
            refCalendar.setTime(refDate);

            long currTimeLong = System.currentTimeMillis();
            Timestamp currTimeStamp = new Timestamp(currTimeLong);
            Date currDate = new Date(currTimeStamp.getTime());
            Calendar currCalendar = Calendar.getInstance();
            currCalendar.setTime(currDate);

            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(ticket.subscription.initiationTimeMsec);
            ticket.statusText = df.format(startTime.getTime());

            Calendar endTime = Calendar.getInstance();
            endTime.setTimeInMillis(ticket.subscription.validUntilTimeMsec);
            ticket.messageText = df.format(endTime.getTime());

            // Expiry is tested before the clock, so an expired ticket reports "expired" even if
            // the clock was also set back.
            if (currTimeLong > endTime.getTimeInMillis()) {
              ticket.selected = false;
              text = "expired";
            } else if (currTimeLong < refTimeLong) {
              ticket.selected = false;
              text = "time change on purpose";
            } else {
              AppUtils.putLongPref("referenceTime", currTimeLong);
              ticket.selected = true;
              text = ", orderId = " + ticket.subscription.orderId
                     + ", initiationDate = " + ticket.statusText
                     + ", validUntilDate = " + ticket.messageText;
            }
          } else {
            ticket.selected = false;
            text = "no purchase";
          }
        } else {
          ticket.selected = false;
          text = "receipt null";
        }
        Logger.info(logTag, "\tticket.id = " + ticket.ticketId + ", isValid = " + ticket.selected + ", msg = " + text);
      }
    }
  }

  /**
   * Appends t, a or p for each selected ticket whose id holds the matching keyword, each letter
   * once, in the order first seen; e.g. selected ids containing "animation" then "total" give
   * "at". Null entries are skipped, and with no tickets or no match the code is "f".
   */
  public String buildTicketCode() {
    String code = "";

    if (tickets == null) {
      code = "f";
    } else {
      for (Ticket ticket : tickets) {
        if (ticket != null && ticket.selected) {
          if (ticket.ticketId.contains("total") && !code.contains("t")) {
            code += "t";
          }
          if (ticket.ticketId.contains("animation") && !code.contains("a")) {
            code += "a";
          }
          if (ticket.ticketId.contains("pinkfong") && !code.contains("p")) {
            code += "p";
          }
        }
      }

      if (code.equals("")) {
        code = "f";
      }
    }
    return code;
  }

  /**
   * Only rootData is cleared; tickets and parentInfo remain, so the next loadData re-parses but
   * does not rebuild them.
   */
  public void clearRootData() {
    rootData = null;
  }
}
