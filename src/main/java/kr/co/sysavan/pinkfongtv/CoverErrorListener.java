package kr.co.sysavan.pinkfongtv;

/**
 * Any cover request error is turned into handler message 4.
 */
class CoverErrorListener implements com.android.volley.aa {
    final CoverActivity playerActivity;

    CoverErrorListener(CoverActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
	public void a(com.android.volley.ag error) {
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
	}
}
