package kr.co.sysavan.player;

/**
 * Reports the key given at construction back to the StringCallback. The response text is never
 * passed on.
 */
class KeyedStringHandler implements StringCallback2 {
	
	PlayerApi session;
	StringCallback callback;
	String key;
	
	KeyedStringHandler(PlayerApi session, StringCallback callback,
			String key) {
		this.session = session;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		// Both branches report true with the stored key, whatever the request outcome was.
		if (!success || resultString == null) {
			callback.onResult(true, key);
			return;
		}
		callback.onResult(true, key);
	}
}
