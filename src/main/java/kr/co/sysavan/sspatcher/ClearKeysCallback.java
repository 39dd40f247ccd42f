/*
 * Clears the stored public key, private key, realm and player name on a successful response by
 * writing null to each preference, then reports true. On any failure it reports false and leaves
 * the preferences as they are. The response body is never read.
 */
package kr.co.sysavan.sspatcher;

class ClearKeysCallback
implements StringResponseCallback {
    final SysaVanApi client;
    final FlagCallbackAlt callback;
    
    ClearKeysCallback(final SysaVanApi client, final FlagCallbackAlt callback) {
        this.client   = client;
        this.callback = callback;    
    }

    @Override
    public void onResult(boolean onSuccess, String content) {
        if(onSuccess) {
            client.putPreference("SSAPI_PUBLIC_KEY", null);
            client.putPreference("SSAPI_PRIVATE_KEY", null);
            client.putPreference("SSAPI_REALM", null);
            client.putPreference("SSAPI_PLAYER_INFO_NAME", null);
            callback.onResult(true);
        }
        else callback.onResult(false);    
    }
}
