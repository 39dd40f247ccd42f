/*
 * Handles any Volley error for the request that uses it by sending message 4, so the cover flow
 * goes back to comparing data hashes.
 */
package kr.co.sysavan.pinkfongtv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CoverErrorListener2 implements Response.ErrorListener {

    final CoverActivity activity;

    CoverErrorListener2(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CoverActivity.handler.sendMessage(CoverActivity.handler.obtainMessage(4));
    }

}
