/*
 * Collects image downloads from a JSON description into a DownloadList before it is processed. The
 * JSON text arrives in pathFrom, and each image object it names passes through
 * addDownloadElement2, which adds an entry only when a URL, a checksum and a positive size are all
 * present. Parse failures are only logged, and the filter always accepts.
 */
package kr.co.sysavan.pinkfongtv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kr.co.sysavan.sspatcher.DownloadList;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.NullableEventFilter;

class BundleParseCallback implements NullableEventFilter {

    final CoverActivity activity;

    BundleParseCallback(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean accept(String pathFrom, String pathTo, DownloadList downloadList) {
        // On TV builds nothing is added.
        if (AppConfig.isTvBuild) {
            return true;
        }

        // Any missing required key throws JSONException, which stops the scan; entries added
        // before that point stay in the list.
        try {
            JSONObject json = new JSONObject(pathFrom);
            JSONObject parent = json.getJSONObject("parent");

            addDownloadElement2(downloadList, parent.getJSONObject("aos_v16_see_more_event_popup_img"));
            addDownloadElement2(downloadList, parent.getJSONObject("aos_v16_subscribe_smartmom_popup_img"));

            addDownloadElement2(downloadList, parent.getJSONObject("ticket_bg_img"));
            addDownloadElement2(downloadList, parent.getJSONObject("cover_img"));
            // The ticket array is optional, but each ticket present must have both img and
            // dialog_img objects, or the loop ends at the first one lacking them.
            JSONArray jsonArrayTicket = json.optJSONArray("ticket");
            for (int i = 0; jsonArrayTicket != null && i < jsonArrayTicket.length(); i++) {
                addDownloadElement2(downloadList, jsonArrayTicket.getJSONObject(i).getJSONObject("img"));
                addDownloadElement2(downloadList, jsonArrayTicket.getJSONObject(i).getJSONObject("dialog_img"));
            }
        } catch (JSONException e) {
            Logger.info(CoverActivity.TAG, e.toString());
        }
        return true;
    }

    private void addDownloadElement2(DownloadList downloadList, JSONObject jsonObject) {
        if (jsonObject == null || downloadList == null) return;
        try {
            boolean valid = true;
            String url = null;
            String checkSum = null;
            // If any of the three keys is missing, url stays null and the entry is skipped.
            if (jsonObject.has("url") && jsonObject.has("checksum") && jsonObject.has("size")) {
                url = jsonObject.getString("url");
                checkSum = jsonObject.getString("checksum");

                // A size that is absent or not numeric reads as 0. For example, size 0 or -5 gives
                // valid false, so nothing is added.
                long fileSize = jsonObject.optLong("size", 0);
                valid = fileSize > 0;
            }
            if (valid && url != null && checkSum != null) {
                downloadList.addItem(url, checkSum, AppUtils.extractPathKey(url), true);
            }
        } catch (Exception e) {
            Logger.error(CoverActivity.TAG, "addDownloadElement()", e);
        }
    }

}
