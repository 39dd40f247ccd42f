/*
 * Collects the patcher's version, notices, list location and checksum, scheduled events and
 * app-update settings in public mutable fields. Next to them are the string keys that name each
 * JSON field. Each instance is tied to the Patcher that created it.
 */
package kr.co.sysavan.sspatcher;

import java.util.ArrayList;

/**
 * Patch information read from JSON. Strings default to "", and version and latestAppVersion default to -1
 * until loaded.
 */
public class PatcherInfo {

    public static final String versionKey = "version";
    public static final String appInfoKey = "app_info";
    public static final String adInfoKey = "ad_info";
    public static final String noticeKey = "notice";
    public static final String eventKey = "event";
    public static final String listDataKey = "listdata";
    public static final String urlKey = "url";
    public static final String checksumKey = "checksum";
    public static final String localPathKey = "localpath";
    public static final String updateUrlKey = "update_url";
    public static final String forceUpdateKey = "force_update";
    public static final String actionLogCountKey = "action_log_cnt_per_once";
    public static final String startDateKey = "start_date";
    public static final String endDateKey = "end_date";
    public static final String txtKey = "txt";
    public static final String positiveBtnKey = "positive_btn_txt";
    public static final String negativeBtnKey = "negative_btn_txt";


    public int version;
    public String notice;
    public String listUrl;
    public String listChecksum;
    /**
     * Unlike the other reference fields, this one stays null after construction, so check it
     * before iterating.
     */
    public ArrayList<ScheduledDialog> events;

    public String updateNotice;
    public String listPath;
    public double latestAppVersion;
    public String updateUrl;
    public Boolean forceUpdate;
    /**
     * Starts at 0, not at -1 like version.
     */
    public int actionLogCount;

    /**
     * Reference to the owning Patcher, fixed when the object is built.
     */
    final Patcher owner;

    public PatcherInfo(Patcher owner) {
        this.owner = owner;
        version = -1;

        notice = "";
        updateNotice = "";
        listPath = "";
        latestAppVersion = -1;
        updateUrl = "";
        forceUpdate = false;
        listUrl = "";
        listChecksum = "";
        actionLogCount = 0;
    }
}
