/*
 * Turns a JSON reply into a count for an IntResultCallback. True and "count" are passed only when
 * the request succeeded, the body is non-null and "success" is true. Every other path, including a
 * body that fails to parse, ends at the trailing false with 0.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class CountReplyCallback
implements StringResponseCallback {
    final SysaVanApi client;
    final IntResultCallback callback;
    
    CountReplyCallback(final SysaVanApi client, final IntResultCallback callback) {
        this.client   = client;
        this.callback = callback;    
    }

    @Override
    public void onResult(boolean onSuccess, String content) {
        if(onSuccess && null != content)
            try {
                JSONObject j = new JSONObject(content);
                boolean ok   = j.optBoolean("success", false);
                if(ok) {
                    // A missing or non-numeric "count" gives 0 here, so callers must rely on the
                    // flag rather than the number to spot failure.
                    int  n   = j.optInt("count");
                    callback.onResult(true, n);
                    return;
                }
            }
            catch (Exception ex) {
            }
        callback.onResult(false, 0);    
    }
}
