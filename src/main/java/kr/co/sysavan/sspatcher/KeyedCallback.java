/*
 * Drops the response body and reports only whether a non-null body arrived. The string result is
 * always the key fixed at construction, so success with key "x" yields onResult(true, "x").
 */
package kr.co.sysavan.sspatcher;

class KeyedCallback implements StringResponseCallback {

	final SysaVanApi owner;
	final StringCallback callback;
	final String key;
	
	KeyedCallback(SysaVanApi owner, StringCallback callback, String key ) {
		this.owner = owner;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void onResult(boolean success, String response) {
		if (success && null != response) {
			callback.onResult(true, this.key);
		} else {
			callback.onResult(false, this.key);
		}
	}

}
