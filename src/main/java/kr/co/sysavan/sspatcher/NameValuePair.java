/*
 * Pair implementing NameValue with no setters. The constructor rejects a null or empty name with
 * IllegalArgumentException, while the value may be null.
 */
package kr.co.sysavan.sspatcher;

import android.text.TextUtils;

class NameValuePair implements NameValue {

	private String name;
	private String value;

	public NameValuePair(String name, String value) {
		if (TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Name must not be null");
		}
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

}
