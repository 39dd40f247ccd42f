/*
 * Converts a JSON response into a success flag and an integer count for an IntCallback. It reports
 * true with "count" only when the request succeeded, content is non-null and "success" is true.
 * Everything else falls through to false with 0.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class CountRequestCallback
implements StringResponseCallback {
    final SysaVanApi client;
    final IntCallback   callback;
    
    CountRequestCallback(final SysaVanApi client, final IntCallback callback) {
        this.client   = client;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean succeess, String content) {
        if(succeess && null != content)
            try {
                JSONObject j = new JSONObject(content);
                boolean ok   = j.optBoolean("success", false);
                if(ok) {
                    int  n   = j.optInt("count");
                    callback.onResult(true, n);
                    return;
                }
            }
            catch (Exception ex) {
            }
        // Reached after a failed request, null content, a parse exception or "success" not being
        // true.
        callback.onResult(false, 0);
    }
}
