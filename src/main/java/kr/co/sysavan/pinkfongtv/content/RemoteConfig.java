/*
 * Parses the server's remote configuration JSON into public fields, and as a side effect writes
 * several AppConfig statics and one preference. Keys read with getString, getBoolean or
 * getJSONObject are required: a missing or mistyped one throws JSONException out of the
 * constructor. Keys read with the opt methods fall back to defaults instead. Most fields are first
 * reset to empty, false, -1 or null, so fields skipped by a disabled event or local-push flag keep
 * known values.
 */
package kr.co.sysavan.pinkfongtv.content;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    public String comment;
    public WebData ticketBgImg = null;
    public WebData coverImg = null;
    public WebData seeMoreEventImg = null;
    public WebData subscribeSmartmomImg = null;
    public String defaultChannel;
    public String eventErrorMsg;
    public String eventUrl;
    public WebData eventImg = null;
    public boolean localPushEnabled;
    public WebData localPushPopup1Img = null;
    public WebData localPushPopup2Img = null;
    public String localPushMsg;
    public String localPushTicketId;
    public int promotionDaysLeft;
    public String promotionRate;
    public String promotionTitle;
    public ArrayList<String> wearRecommendChannels;
    public String defaultTab;
    public String tvTicketComment;
    private String promotionUntil;
    private boolean eventEnabled;

    public RemoteConfig(JSONObject jsonObject) throws ParseException, JSONException {
        eventEnabled = false;
        eventImg = null;
        promotionUntil = "";
        promotionTitle = "";
        promotionRate = "";
        promotionDaysLeft = -1;
        localPushEnabled = false;
        localPushMsg = "";
        localPushTicketId = "";
        localPushPopup1Img = null;
        localPushPopup2Img = null;
        wearRecommendChannels = null;
        defaultTab = "unknown";

        comment = jsonObject.getString("aos_v17_comment");
        seeMoreEventImg = WebData.fromJson(jsonObject.getJSONObject("aos_v16_see_more_event_popup_img"));
        subscribeSmartmomImg = WebData.fromJson(jsonObject.getJSONObject("aos_v16_subscribe_smartmom_popup_img"));
        defaultTab = jsonObject.getString("default_tab");
        defaultChannel = jsonObject.getString("default_channel");
        eventEnabled = jsonObject.getBoolean("aos_v17_event");
        // The event image, URL and error message are read only when the event flag is true;
        // otherwise eventImg stays null and eventUrl and eventErrorMsg are never assigned.
        if (eventEnabled) {
            JSONObject imgJSONObject = jsonObject.getJSONObject("aos_v17_event_img");
            // An image object without a url key leaves eventImg null instead of producing an empty
            // WebData.
            if (imgJSONObject.has("url"))
                eventImg = WebData.fromJson(imgJSONObject);
            eventUrl = jsonObject.getString("aos_v17_event_url");
            eventErrorMsg = jsonObject.getString("aos_v17_event_errormsg");
        }
        promotionTitle = jsonObject.getString("aos_v16_promotion_title");
        promotionRate = jsonObject.getString("aos_v16_promotion_rate");
        promotionUntil = jsonObject.getString("aos_v16_promotion_until");
        if (!(promotionUntil.equals(""))) {
            // The deadline must match yyyy/MM/dd or ParseException escapes the constructor; it
            // parses as local midnight.
            Date date = new SimpleDateFormat("yyyy/MM/dd").parse(promotionUntil);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            long time = System.currentTimeMillis();

            Timestamp timeStamp = new Timestamp(time);
            Date today = new Date(timeStamp.getTime());
            Calendar cal = Calendar.getInstance();
            cal.setTime(today);

            // The milliseconds to the deadline are divided down to whole days, truncating toward
            // zero: a deadline 2.5 days ahead gives 2, and one 12 hours past gives 0.
            promotionDaysLeft = (int) ((date.getTime() - today.getTime()) / 1000 / 60 / 60 / 24);
        } else
            promotionDaysLeft = -1;

        String accountForGoogleApi = jsonObject.getString("aos_v17_account_for_google_api");
        // An empty value leaves AppConfig.googleApiAccount unchanged.
        if (!accountForGoogleApi.equals("")) {
            AppConfig.googleApiAccount = accountForGoogleApi;
        }
        // The message, ticket id and both popup images are required only while local push is
        // enabled.
        localPushEnabled = jsonObject.getBoolean("aos_v17_localpush_event");
        if (localPushEnabled) {
            localPushMsg = jsonObject.getString("aos_v17_localpush_event_msg");
            localPushTicketId = jsonObject.getString("aos_v17_localpush_event_ticket_id");
            localPushPopup1Img = WebData.fromJson(jsonObject.getJSONObject("aos_v17_localpush_event_popup1_img"));
            localPushPopup2Img = WebData.fromJson(jsonObject.getJSONObject("aos_v17_localpush_event_popup2_img"));
        }

        String recommendChannelNamesForWear = jsonObject.optString("aos_v21_recommend_channel_names_for_wear");
        if (!recommendChannelNamesForWear.isEmpty()) {
            // The value is split on commas without trimming, so "a,b" gives [a, b] while "a, b"
            // keeps the leading space. A missing or empty key leaves the list null.
            wearRecommendChannels = new ArrayList<>(Arrays.asList(recommendChannelNamesForWear.split(",")));
        }

        // optBoolean returns false for a missing key, so each parse turns error-log sending off
        // unless the server enables it.
        AppConfig.sendApiErrorLogs = jsonObject.optBoolean("aos_v19_send_ssapi_error_logs");

        JSONObject ticket_bg_imgJSONObject = jsonObject.optJSONObject("ticket_bg_img");
        if (ticket_bg_imgJSONObject != null)
            ticketBgImg = WebData.fromJson(ticket_bg_imgJSONObject);

        tvTicketComment = jsonObject.optString("android_tv_ticket_comment", "");

        JSONObject cover_imgJSONObject = jsonObject.optJSONObject("cover_img");
        if (cover_imgJSONObject != null) {
            coverImg = WebData.fromJson(cover_imgJSONObject);
            // Persists the cover image's local path under the coverImg preference key.
            if (coverImg != null)
                AppUtils.putStringPref("coverImg", coverImg.localPath);
        }

        // isNull is true both for a missing key and for an explicit JSON null, so only a present
        // string overwrites AppConfig.pendingScheme; the same holds for pendingPath below.
        if (!jsonObject.isNull("kakaostory_url"))
            AppConfig.pendingScheme = jsonObject.getString("kakaostory_url");

        if (!jsonObject.isNull("ssbooks_url"))
            AppConfig.pendingPath = jsonObject.getString("ssbooks_url");

    }


}
