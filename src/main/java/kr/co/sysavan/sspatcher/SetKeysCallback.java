/*
 * Applies the result of a request that sets player details. When the JSON body has "success" true,
 * the non-null construction values are copied onto client fields and true with a null message is
 * reported. A false "success" with a present, non-null "message" reports false with that message.
 * Everything else reports false with "error".
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

class SetKeysCallback
implements StringResponseCallback {
    final SysaVanApi client;
    final String        name;
    final String        realm;
    final StringListener        callback;
    
    SetKeysCallback(final SysaVanApi client,
                    final String name,
                    final String realm,
                    final StringListener callback) {
        this.client   = client;
        this.name     = name;
        this.realm    = realm;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean onSucceess, String content) {
        if(onSucceess && null != content)
            try {
                JSONObject j = new JSONObject(content);
                boolean ok        = j.optBoolean("success", false);
                if(ok) {
                    // A null name or realm leaves the matching client field unchanged, so callers
                    // can update just one of them.
                    if(null != name)  this.client.playerName = name;
                    if(null != realm) this.client.email      = realm;
                    callback.onResult(true, null);
                    return;
                }
                else if(!j.isNull("message")) {
                    callback.onResult(false, j.getString("message"));
                    return;
                }
            }
            catch (Exception ex) {
            }
        callback.onResult(false, String.format("error"));
    }
}
