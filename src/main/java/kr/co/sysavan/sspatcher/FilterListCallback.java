/*
 * Parses a JSON array response and passes on only the entries that may still be applied.
 * Non-object elements are dropped, and an object is kept when "allow_multiple" is true or
 * "applied_count" is 0. A failed request, null content or a body that is not a JSON array reports
 * false with null instead of an array.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONArray;
import org.json.JSONObject;

class FilterListCallback
implements StringResponseCallback {
    final SysaVanApi client;
    final ObjectCallback callback;
    
    FilterListCallback(final SysaVanApi client, final ObjectCallback callback) {
        this.client   = client;
        this.callback = callback;    
    }
    
    @Override
    public void onResult(boolean onSuccess, String content) {
        if(onSuccess && null != content)
            try {
                JSONArray j = new JSONArray(content);
                JSONArray result = new JSONArray();
                if(null != j) {
                    for(int i=0; i<j.length(); ++i) {
                        JSONObject obj = j.optJSONObject(i);
                        if(null != obj) {
                            boolean allowMultiple = obj.optBoolean("allow_multiple",false);
                            int applyCount = obj.optInt("applied_count", 0);
                            // Missing fields default to false and 0. So
                            // {"allow_multiple":false,"applied_count":2} is dropped,
                            // {"allow_multiple":false} is kept, and
                            // {"allow_multiple":true,"applied_count":5} is kept.
                            if(allowMultiple || applyCount == 0)
                                result.put(obj);
                        }
                    }
                    // An empty input array, or one where every entry is filtered out, still
                    // reports true with an empty array.
                    callback.onResult(true, result);
                    return;
                }
            } catch (Exception ex) {
            }
        callback.onResult(false, null);    
    }
}
