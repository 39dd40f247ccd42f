/*
 * Reports any Volley request failure to CoverActivity by posting message code 4 on its shared
 * static handler, whatever the error.
 */
package kr.co.sysavan.pinkfongtv;

class CoverErrorListener implements com.android.volley.Response.ErrorListener {
    final CoverActivity playerActivity;

    CoverErrorListener(CoverActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
	}
}
