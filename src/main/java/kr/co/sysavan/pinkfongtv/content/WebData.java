/*
 * Describes one remote file by its URL, checksum, size and a local path derived from the URL,
 * parsed from a JSON object under default or caller-chosen keys.
 */
package kr.co.sysavan.pinkfongtv.content;

import kr.co.sysavan.pinkfongtv.AppUtils;
import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebData {

    public String url;
    public String checksum;
    public long size = 0;
    public String localPath;

    public static WebData fromJson(JSONObject object) {
        return fromJsonKeys(object, "url", "checksum", "size");
    }

    public static WebData fromJsonKeys(JSONObject r, String urlKey,
                                       String checksumKey, String sizeKey) {
        WebData out = new WebData();
        try {
            // A null key skips that field. When named, url and checksum are required, while size
            // falls back to 0.
            if (urlKey != null) {
                out.url = r.getString(urlKey);
            }
            if (checksumKey != null) {
                out.checksum = r.getString(checksumKey);
            }
            if (sizeKey != null) {
                out.size = r.optInt(sizeKey, 0);
            }

            out.localPath = AppUtils.extractPathKey(out.url);

        } catch (JSONException e) {
            // Any JSONException blanks all four fields, so callers get an empty WebData instead of
            // an exception.
            Logger.log("WebData", "fromJSONObject(), e = " + e.toString()
                    + ", jo = " + r.toString());
            out.url = "";
            out.checksum = "";
            out.size = 0;
            out.localPath = "";
        }
        return out;
    }

}
