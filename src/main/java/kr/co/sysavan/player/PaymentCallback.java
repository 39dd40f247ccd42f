/*
 * Turns a payment reply into a boolean: true only when the body is JSON with success true;
 * transport errors, null bodies and parse errors all yield false.
 */
package kr.co.sysavan.player;

import org.json.JSONObject;

class PaymentCallback implements StringCallback2 {
	final PlayerApi playerApi;
	final BooleanCallback callback;

	PaymentCallback(PlayerApi playerApi, BooleanCallback listener) {
		this.playerApi = playerApi;
		this.callback = listener;
	};


	@Override
	public void onResult(boolean success, String result) {
		boolean b = false;
		try {	
			if(success && result != null) {
				JSONObject result_obj = new JSONObject(result);
				b = result_obj.optBoolean("success", false);
				if(b) {
					callback.onResult(true);
					return;
				}
			}
		} catch (Exception e) {}
		callback.onResult(false);
	}

}
