/*
 * Passes a response on as a JsonValue. A failed request or a null body gives (false, null);
 * otherwise the callback gets true and JsonValue.parse of the text.
 */
package kr.co.sysavan.player;

import kr.co.sysavan.sspatcher.Logger;

class JsonValueHandler implements StringCallback2 {
	
	PlayerApi session;
	JsonValueResultCallback callback;
	
	JsonValueHandler(PlayerApi session, JsonValueResultCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		if (!success || resultString == null) {
			callback.onResult(false, null);
			return;
		}
		try {
			// JsonValue.parse does not throw on invalid JSON, so text that fails to parse still
			// reports true, with a JsonValue whose value is null.
			callback.onResult(true, JsonValue.parse(resultString));
			return;
		} catch(Exception e) {
			Logger.error("sssapi_player", "", e);
		}
		callback.onResult(false, null);
	}
}
