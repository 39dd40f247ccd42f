package kr.co.sysavan.player;

/**
 * Clears the stored session on a successful logout. The public key, private key, realm and player
 * name preferences are set to null before the callback sees true. On failure the preferences are
 * left as they are, and the response body is ignored.
 */
class LogoutHandler implements StringCallback2 {

	PlayerApi session;
	LogoutCallback callback;
	
	LogoutHandler(PlayerApi session, LogoutCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String resultString) {
		if (success) {
			session.putPreference("SSAPI_PUBLIC_KEY", null);
			session.putPreference("SSAPI_PRIVATE_KEY", null);
			session.putPreference("SSAPI_REALM", null);
			session.putPreference("SSAPI_PLAYER_INFO_NAME", null);
			callback.onResult(true);
		}
		else {
			callback.onResult(false);
		}
	}
}
