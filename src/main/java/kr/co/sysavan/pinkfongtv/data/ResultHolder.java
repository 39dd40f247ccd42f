/*
 * Immutable wrapper carrying a single RealmMedia reference, set once in the constructor and
 * returned unchanged.
 */
package kr.co.sysavan.pinkfongtv.data;

import kr.co.sysavan.pinkfongtv.model.RealmMedia;

public class ResultHolder {

	private final RealmMedia result;
	
	public ResultHolder(RealmMedia result) {
		this.result = result;
	}

	public RealmMedia getResult() {
		return result;
	}
	
}
