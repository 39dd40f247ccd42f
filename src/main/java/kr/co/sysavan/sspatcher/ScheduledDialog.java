/*
 * Decides whether a scheduled event dialog may be shown now and records its state in the event
 * table. shouldShow checks in turn the URL-scheme install test, the paid test, the start and end
 * dates, a six-hour hold while Patcher is loading, and finally the stored row for eventId under
 * the expose rule. updateCount and onOkClicked write through saveEventRecord, which updates the
 * row for eventId or inserts one. In each row, _data holds a count or a yyyyMMddHHmmss string, and
 * _attime holds epoch milliseconds.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ScheduledDialog {

    public static final String checkSchemeKey = "check_scheme";
    public static final String installedKey = "installed";
    public static final String runInstalledAppKey = "run_installed_app";
    public static final String paidKey = "paid";
    public static final String timezoneKey = "timezone";
    public static final String languageKey = "language";
    public static final String titleKey = "title";
    public static final String messageKey = "message";
    public static final String okBtnKey = "ok_btn";
    public static final String closeBtnKey = "close_btn";
    public static final String eventIdKey = "event_id";
    public static final String startDateKey = "start_date";
    public static final String endDateKey = "end_date";
    public static final String urlKey = "url";
    public static final String urlInAppKey = "url_in_app";
    public static final String exposeKey = "expose";
    public static final String typeKey = "type";
    public static final String timesKey = "times";
    public static final String periodKey = "period";
    public static final String untilOkKey = "until_ok";
    public static final String valueKey = "value";
    public static final String dialogKey = "dialog";
    public static final String dialogTypeKey = "type";
    public static final String alertKey = "alert";
    public static final String imageKey = "image";
    public static final String alertOkBtnKey = "ok_btn";
    public static final String alertCloseBtnKey = "close_btn";
    public static final String okRectKey = "ok_rect";
    public static final String closeRectKey = "close_rect";
    public static final String conditionKey = "condition";

    /**
     * URL whose handling activities are looked up. An empty value skips the install test.
     */
    public String scheme;
    /**
     * "both" skips the install test and "installed" needs a handler. Any other value, null
     * included, needs no handler.
     */
    public String checkMode;
    /**
     * Empty or "both" skips the paid test. "paid" needs a paid user, and any other value needs an
     * unpaid one.
     */
    public String paidMode;
    public ContentData content;
    public String eventId;
    /**
     * When true and a handler is found, shouldShow copies scheme into installedUrl.
     */
    public boolean saveInstalledUrl;
    public String installedUrl;
    /**
     * Parsed as a long and compared with local time written as yyyyMMddHHmmss digits, so endDate
     * must use the same form.
     */
    public String startDate;
    public String endDate;
    public ExposeType exposeType;
    /**
     * For Times, this is the starting remaining count. For Period, it is the number of hours added
     * to the current time.
     */
    public int count;

    public Boolean enabled;

    /**
     * Returns false at the first check that fails. Once the dates pass, isTest skips the loading
     * hold and the stored-record checks. curTime is compared with the stored _attime, so it must
     * be in epoch milliseconds.
     */
    public boolean shouldShow(long curTime, boolean isTest) {
        Context context = AppContext.getInstance();

        if (!TextUtils.isEmpty(scheme) && context != null) {
            // Any exception during the lookup is logged, and the checks go on as if the install
            // test had passed.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                List<?> list = context.getPackageManager().queryIntentActivities(intent, 0);

                boolean installed = !list.isEmpty();
                Logger.debug("sspatcher", "CheckUrlScheme : " + scheme + " -> installed : " + installed);

                if(!"both".equalsIgnoreCase(checkMode)) {
                    // For example, checkMode "installed" with no handler gives true != false, so
                    // the event is hidden.
                    if("installed".equalsIgnoreCase(checkMode) != installed)
                        return false;
                }

                if(installed && saveInstalledUrl) {
                    installedUrl = scheme;
                }
            } catch (Exception ex) {
                Logger.error("sspatcher", "CheckUrlScheme Exception", ex);
            }
        }

        if(!TextUtils.isEmpty(paidMode)) {
            if(!"both".equalsIgnoreCase(paidMode)) {
                // For example, paidMode "free" with a paid user gives false != true, so the event
                // is hidden.
                if ("paid".equalsIgnoreCase(paidMode) != AppProperties.isPaidUser(context))
                    return false;
            }
        }

        Calendar time = Calendar.getInstance();
        // Calendar months start at 0, so 1 is added. Zero-padded fields make a later time always
        // give a larger number.
        long now = Long.parseLong(String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DATE),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)));
        // A startDate or endDate that is not numeric throws NumberFormatException out of this
        // method.
        long nowd = Long.parseLong(startDate);

        // Both ends are inclusive, so now equal to startDate or endDate passes.
        if (now < nowd || Long.parseLong(endDate) < now) {
            return false;
        }

        if (isTest) {
            return true;
        }

        if (Patcher.getInstance().isLoading()) {
            long elapsed = System.currentTimeMillis() - Patcher.getInstance().getFirstLaunchTime();

            // 이 앱이 처리하지 않는 URL이면 6시간이 지나기 전에는 노출하지 않는다.
            if(!TextUtils.isEmpty(installedUrl) && !canHandleUrl(installedUrl)) {
                if(elapsed < 21600000) { // (6 * 60 * 60 * 1000) = 6 hour
                    return false;
                }
            }
        }

        long date = 0;
        long dim = 0;

        String query = String.format("SELECT _event_id, _data, _attime FROM %s WHERE _event_id=?", EventDbHelper.getTableName());
        SQLiteDatabase db = Patcher.getInstance().getDatabase(true);
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(eventId)});
        String data = null;
        String attime = null;

        // The event id is bound as a parameter, and only the first matching row is read.
        if (c.getCount() != 0) {
            c.moveToFirst();
            data = c.getString(1);
            attime = c.getString(2);
        }
        c.close();
        db.close();

        // A null or non-numeric value in either column leaves both date and dim at 0.
        try {
            date = Long.parseLong(data);
            dim = Long.parseLong(attime);
        } catch (NumberFormatException ex) {
            date = 0;
        }

        // 기록이 없으면 노출한다.
        if(data == null && attime == null) {
            return true;
        }

        // Within an hour of the last write the event stays hidden whatever the rule. Written at
        // time t, it may show again only once curTime exceeds t + 3600000.
        if (dim + 3600000 < curTime) {
            switch (exposeType) {
                // Shown while the remaining count is above 0. updateCount lowers it by one on each
                // call.
                case Times:
                    if(date > 0){
                        return true;
                    }
                    break;
                case Period:
                    // Shown once the current yyyyMMddHHmmss value passes the stored time.
                    if(now > date){
                        return true;
                    }
                    break;
                case UntilOk:
                    // Shown while _data is 0, so the "1" stored by onOkClicked stops it.
                    if (date == 0){
                        return true;
                    }
                    break;
                default:
                    return false;
            }
        }

        return false;
    }

    /**
     * Works out the next _data value for exposeType and saves it, and the save also stamps _attime
     * with the current time.
     */
    public void updateCount() {
        String value = null;
        switch (exposeType) {
            case Times:
                // _data holds the remaining count; the first showing starts from count.
                String stored = loadStoredData();
                // With count 3, the first call stores 2, and the next call reads 2 and stores 1.
                value = stored == null ? String.valueOf(count - 1) : String.valueOf(Long.parseLong(stored) - 1);
                break;
            case Period:
                Calendar time = Calendar.getInstance();
                // add carries into the date, so 23:00 plus 2 hours gives 01:00 on the next date.
                time.add(Calendar.HOUR_OF_DAY, count);
                value = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                        time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DATE),
                        time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND));
                break;
            case UntilOk:
                // shouldShow still treats 0 as showable for UntilOk.
                value = "0";
                break;
        }

        saveEventRecord(value);
    }

    public void onOkClicked() {
        // Overwrites any stored count or time, so later checks read 1 as _data.
        saveEventRecord("1");

        WebLogger.getInstance().logEventWithTwoValues("patcher_event", "event_id", eventId, "button", "ok");
    }

    public void onCloseClicked() {
        // Only logs the press and leaves the event record unchanged.
        WebLogger.getInstance().logEventWithTwoValues("patcher_event", "event_id", eventId, "button", "close");
    }

    /**
     * The event's stored _data, or null when it has no row.
     */
    private String loadStoredData() {
        String query = String.format("SELECT _event_id, _data, _attime FROM %s WHERE _event_id=?", EventDbHelper.getTableName());
        SQLiteDatabase db = Patcher.getInstance().getDatabase(true);
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(eventId)});
        // moveToFirst returns false on an empty cursor, which gives null.
        String data = c.moveToFirst() ? c.getString(1) : null;
        c.close();
        db.close();
        return data;
    }

    /**
     * Upserts in two steps. A SELECT decides between UPDATE and INSERT, and either one writes
     * value to _data and the current epoch milliseconds to _attime.
     */
    private void saveEventRecord(String value) {
        long now = System.currentTimeMillis();
        String query = String.format("SELECT _event_id, _data, _attime FROM %s WHERE _event_id=?", EventDbHelper.getTableName());
        SQLiteDatabase db = Patcher.getInstance().getDatabase(false);
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(eventId)});
        boolean exists = c.getCount() != 0;
        c.close();

        String sql = exists ?
            String.format(Locale.US, "UPDATE %s SET _data = ?, _attime = ? WHERE _event_id=?", EventDbHelper.getTableName()) :
            String.format(Locale.US, "INSERT INTO %s (_event_id, _data, _attime) VALUES (?, ?, ?)", EventDbHelper.getTableName());
        // Argument order follows each statement's placeholders: UPDATE binds eventId last, and
        // INSERT binds it first.
        Object[] args = exists ?
            new Object[]{String.valueOf(value), String.valueOf(now), String.valueOf(eventId)} :
            new Object[]{String.valueOf(eventId), String.valueOf(value), String.valueOf(now)};

        db.execSQL(sql, args);
        db.close();
    }

    /**
     * 이 앱이 URL을 처리할 수 있는지 확인한다.
     * @param url URL
     * @return 이 앱의 액티비티가 URL을 처리하면 true
     */
    private static boolean canHandleUrl(String url){
        try {
            Context context = AppContext.getInstance();
            String pkgName = context.getPackageName();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // setPackage limits resolution to this app, and the loop still checks each match's
            // package name.
            intent.setPackage(pkgName);
            List<?> list = context.getPackageManager().queryIntentActivities(intent,0);

            Iterator<?> iterator = list.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = (ResolveInfo) iterator.next();

                if (pkgName.equals(info.activityInfo.packageName)) {
                    return true;
                }
            }

        } catch (Exception exception) {
            // Any exception is logged and counts as the URL not being handled.
            Logger.error("sspatcher", "", exception);
        }

        return false;
    }
}
