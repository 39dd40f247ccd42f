/*
 * Passes a non-null successful response string through unchanged to an ObjectListener. A failed
 * request or a null body becomes failure with a null object.
 */
package kr.co.sysavan.sspatcher;

class ResultForwarder implements StringResponseCallback {
	final SysaVanApi owner;
	final ObjectListener callback;
	
	ResultForwarder(SysaVanApi owner, ObjectListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, String response) {
		if (success && null != response) {
			callback.onResult(true, response);
		} else {
			callback.onResult(false, null);
		}
	}
}
