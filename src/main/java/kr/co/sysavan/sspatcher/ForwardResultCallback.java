/*
 * Relays a response body to a TaggedCallback together with the key stored at construction. A
 * succeeded request with non-null content passes true and the content. Any other outcome passes
 * false and null, still with that key attached.
 */
package kr.co.sysavan.sspatcher;

class ForwardResultCallback
implements StringResponseCallback {
    final SysaVanApi client;
    final TaggedCallback callback;
    final String         key;
    
    ForwardResultCallback(final SysaVanApi client,
                          final TaggedCallback callback,
                          final String key) {
        this.client   = client;
        this.callback = callback;
        this.key      = key;
    }
    
    @Override
    public void onResult(boolean succeess, String content) {
        if(succeess && null != content)
            callback.onResult(true, key, content);
        else
            callback.onResult(false, key, null);    
    }
}
